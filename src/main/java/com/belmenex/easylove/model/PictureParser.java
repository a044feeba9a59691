/*
 * Builds a Picture from JSON and returns null for null input, so callers can pass optJSONObject
 * results straight in.
 */
package com.belmenex.easylove.model;

import org.json.JSONObject;

class PictureParser implements JsonParser {
	public Picture parsePicture(JSONObject json) {
		if (json == null) {
			return null;
		}

		Picture picture = new Picture();
		picture.name = json.optString("name");
		picture.fileId = json.optLong("file_id");
		picture.serverUrl = json.optString("url");
		picture.serverThumbUrl = json.optString("url_thum");
		picture.userId = json.optLong("user_id");
		// An unrecognized or missing file_type maps to PictureType.Unknown.
		picture.type = PictureType.fromKey(json.optString("file_type"));
		return picture;
	}

	@Override
	public Object parse(JSONObject json) {
		return parsePicture(json);
	}
}
