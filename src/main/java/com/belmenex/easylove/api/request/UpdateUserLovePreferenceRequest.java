/*
 * Sends only the love-preference part of the user profile, keyed by user_id under param.user, for
 * the UpdateUserLovePreference call; setUser must run first.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserLovePreferenceRequest extends UserRequest {

	@Override
	public ApiMethod getAction() {
		return ApiMethod.UpdateUserLovePreference;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject svObj = new JSONObject();
		svObj.put("user_id", user.getUserId());
		// These six keys have the same names as the preference keys CreateNewUserRequest sends, so
		// the registration call and this call fill in the same JSON fields.
		svObj.put("dating_target", user.getDatingTarget());
		svObj.put("dating_advantage", user.getDatingAdvantage());
		svObj.put("marriage_attitude", user.getMarriageAttitude());
		svObj.put("dating_attitude", user.getDatingAttitude());
		svObj.put("acc_lng_distance", user.getAccLongDistance());
		svObj.put("acc_sex_bef_marriage", user.getAcceptPremaritalSex());
		paramObj.put("user", svObj);
		return root;
	}

}
