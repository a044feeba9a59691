/*
 * Builds a Dating from a JSON object. Scalar fields are read with opt accessors, the posting user
 * goes through User.PARSER, and each entry of dating_applys goes through DatingApply.PARSER.
 */
package com.belmenex.easylove.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.util.AppUtils;

class DatingParser implements JsonParser {

	@Override
	public Object parse(JSONObject json) throws JSONException {
		return parseDating(json);
	}

	public Dating parseDating(JSONObject json) throws JSONException {
		if (null == json) {
			return null;
		}

		Dating dating = new Dating();
		dating.datingId = json.optLong("dating_id");
		dating.subject = json.optString("subject");
		dating.content = json.optString("content");
		dating.payment = json.optString("payment");
		dating.address = json.optString("address");
		dating.province = json.optString("province");
		dating.city = json.optString("city");
		dating.recSeq = json.optLong("rec_seq");
		dating.datingTime = AppUtils.parseDate(
				json.optString("dating_time"), AppUtils.dateFormat);
		// Gender.fromCode maps unknown codes to Male. A missing dating_gender reads as 0, which
		// also yields Male.
		dating.gender = Gender.fromCode(json.optInt("dating_gender"));
		dating.upNum = json.optInt("up_num");
		dating.applyNum = json.optInt("apply_num");

		JSONObject struct = null;

		struct = json.optJSONObject("user");
		if (struct != null) {
			dating.user = (User) User.PARSER.parse(struct);
		}

		JSONArray array = json.optJSONArray("dating_applys");
		// applys stays null when the key is absent but becomes an empty list for an empty array,
		// so callers can tell the two cases apart.
		if (array != null) {
			dating.applys = new ArrayList<DatingApply>();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws JSONException if an element is not an object, which aborts
				// the whole parse.
				dating.applys.add((DatingApply) DatingApply.PARSER.parse(array.getJSONObject(i)));
			}
		}

		return dating;
	}
}
