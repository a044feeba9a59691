/*
 * Builds the ThumbupDate call body: param.dating_up holds the signed-in chat user's login name and
 * the target dating's id.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbupDateRequest extends AbsRequest {

	/**
	 * Must be non-null before toJson, which reads its id.
	 */
	public Dating dating;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.ThumbupDate;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject svObj = new JSONObject();
		paramObj.put("dating_up", svObj);
		// IMClient.getCurrentUser() is read when toJson runs, so the user sent is whoever is
		// signed in at that moment, and a current user must exist.
		svObj.put("login_name", User.stripDomain(IMClient.getCurrentUser().getLoginName()));
		svObj.put("dating_id", dating.getDatingId());
		
		return root;
	}

}
