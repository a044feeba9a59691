/*
 * Result of an upgrade check; PARSER is an UpgradeParser, and getUpgradeInfo returns null when the
 * reply had no appinfo object.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.upgrade.UpgradeInfo;

/**
 * 检查App升级信息
 *
 * @see UpgradeParser
 */
public class UpgradeResponse extends BaseResponse {

    public final static JsonParser PARSER = new UpgradeParser();

    UpgradeInfo upgradeInfo;

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

}
