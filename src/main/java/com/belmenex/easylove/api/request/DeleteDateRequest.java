/*
 * Builds the DeleteDate call body: param.dating holds the dating id, and param.user holds the
 * signed-in chat user's login name.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDateRequest extends AbsRequest {

	/**
	 * Required before toJson; a null dating throws NullPointerException.
	 */
	public Dating dating;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.DeleteDate;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject svObj = new JSONObject();
		paramObj.put("dating", svObj);
		svObj.put("dating_id", dating.getDatingId());
		
		// Reusing the variable is harmless because the first object is already attached under
		// "dating".
		svObj = new JSONObject();
		// Reads IMClient's current user when toJson runs, so a current user must exist then.
		svObj.put("login_name", User.stripDomain(IMClient.getCurrentUser().getLoginName()));
		paramObj.put("user", svObj);
		
		return root;
	}

}
