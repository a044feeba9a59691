/*
 * Builds a DatingApply from JSON, reading the scalar fields with opt accessors and then the nested
 * user object through User.PARSER.
 */
package com.belmenex.easylove.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.util.AppUtils;

class DatingApplyParser implements JsonParser {

	@Override
	public Object parse(JSONObject json) throws JSONException {
		return parseDatingApply(json);
	}

	public DatingApply parseDatingApply(JSONObject json) throws JSONException {
		if (null == json) {
			return null;
		}

		DatingApply apply = new DatingApply();
		apply.applyId = json.optLong("apply_id");
		apply.comments = json.optString("comments");
		apply.applyTime = AppUtils.parseDate(
				json.optString("apply_time"), AppUtils.dateFormat);

		// The json variable is reused for the nested user object. The parent is not read after
		// this point, so the scalar fields must be read before it.
		json = json.optJSONObject("user");
		if (json != null) {
			apply.applicant = (User) User.PARSER.parse(json);
		}
		return apply;
	}
}
