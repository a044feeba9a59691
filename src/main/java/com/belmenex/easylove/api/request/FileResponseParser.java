/*
 * Converts a JSON response into a FileResponse by handing its nested "file" object to
 * Picture.PARSER; parse forwards to parseFile.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.Picture;

import org.json.JSONException;
import org.json.JSONObject;

class FileResponseParser implements JsonParser {

	public FileResponse parseFile(JSONObject jsonObj) throws JSONException {
		FileResponse result = new FileResponse();
		if (jsonObj != null) {
			// optJSONObject returns null for a missing or non-object value, which leaves file null
			// instead of throwing.
			JSONObject fileObj = jsonObj.optJSONObject("file");
			if (fileObj != null) {
				result.file = (Picture)Picture.PARSER.parse(fileObj);
			}
		}
		return result;
	}

	@Override
	public Object parse(JSONObject jsonObj) throws JSONException {
		return parseFile(jsonObj);
	}
}
