/*
 * Maps a JSON object with keys version_code, is_mandatory_update, upgrade_url, version_desc and
 * apk_name onto a new UpgradeInfo; null input returns null.
 */
package com.belmenex.easylove.upgrade;

import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;

class UpgradeInfoParser implements JsonParser {
	public UpgradeInfo parseInfo(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}

		UpgradeInfo info = new UpgradeInfo();
		// The opt methods never throw, and missing keys become 0, false or an empty string, so a
		// missing version_code never looks newer than an installed version.
		info.versionCode = jsonObject.optInt("version_code");
		info.mandatory = jsonObject.optBoolean("is_mandatory_update");
		info.upgradeUrl = jsonObject.optString("upgrade_url");
		info.versionDesc = jsonObject.optString("version_desc");
		info.apkName = jsonObject.optString("apk_name");
		
		return info;
	}

	@Override
	public Object parse(JSONObject jsonObject) {
		return parseInfo(jsonObject);
	}
}
