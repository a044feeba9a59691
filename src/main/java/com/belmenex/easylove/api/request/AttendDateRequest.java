/*
 * Builds the AttendDate call body: a param.dating_apply object with the signed-in chat user's
 * login name, the chosen dating's id, and the current time as the apply time.
 */
package com.belmenex.easylove.api.request;

import java.util.Date;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendDateRequest extends AbsRequest {
	/**
	 * Must be set before toJson, which reads its id; a null dating throws NullPointerException.
	 */
	public Dating dating;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.AttendDate;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject svObj = new JSONObject();
		paramObj.put("dating_apply", svObj);
		// The login name comes from IMClient.getCurrentUser() at the moment toJson runs, so a
		// current user must exist then.
		svObj.put("login_name", User.stripDomain(IMClient.getCurrentUser().getLoginName()));
		svObj.put("dating_id", dating.getDatingId());
		// Sends the fixed text "comments" and not any user input.
		svObj.put("comments", "comments");
		// The apply time is taken when toJson runs, not when the request is created.
		svObj.put("apply_time", AppUtils.formatDate(new Date(), AppUtils.dateFormat));
		
		return root;
	}

}
