/*
 * Turns the appinfo object of an upgrade-check reply into an UpgradeInfo on UpgradeResponse. It
 * copies the URL, the mandatory flag, the description and the version code, and derives the APK
 * file name from the version code.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.upgrade.UpgradeInfo;

/**
 * {@link UpgradeResponse}
 */
class UpgradeParser implements JsonParser<UpgradeResponse> {
    @Override
    public UpgradeResponse parse(JSONObject data) {
        UpgradeResponse response = new UpgradeResponse();

        if (data != null) {
            JSONObject appinfo = data.optJSONObject("appinfo");
            // Without appinfo, the response's upgradeInfo stays null.
            if (appinfo != null) {
                UpgradeInfo upgradeInfo = new UpgradeInfo();
                response.upgradeInfo = upgradeInfo;

                // The file name is the fixed prefix plus the version code, so code 12 gives
                // zzr_easylove12.apk; a missing code becomes 0 and gives zzr_easylove0.apk.
                upgradeInfo.setApkName(
                        "zzr_easylove" + appinfo.optInt("app_version_code") + ".apk");
                // Missing string keys become empty strings through optString, and a missing
                // mandatory flag becomes false through optBoolean.
                upgradeInfo.setUpgradeUrl(appinfo.optString("upgrade_url"));
                upgradeInfo.setMandatory(appinfo.optBoolean("is_mandatory_upgrade"));
                upgradeInfo.setVersionDesc(appinfo.optString("app_version_desc"));
                upgradeInfo.setVersionCode(appinfo.optInt("app_version_code"));
            }
        }

        return response;
    }
}
