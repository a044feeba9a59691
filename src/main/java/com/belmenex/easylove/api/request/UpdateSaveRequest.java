/*
 * Builds the UpdateSave call body: param.luck holds the base and win quantities, and param.user
 * repeats the same login name.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSaveRequest extends AbsRequest {
	/**
	 * Written into both the luck object and the user object, without stripDomain.
	 */
	public String loginName;
	public int baseQty;
	public int winQty;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.UpdateSave;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject luckObj = new JSONObject();
		luckObj.put("login_name", loginName);
		// Both quantities default to 0 and are sent as 0 when they are not set.
		luckObj.put("base_qty", baseQty);
		luckObj.put("win_qty", winQty);
		paramObj.put("luck", luckObj);
		
		JSONObject userObj = new JSONObject();
		userObj.put("login_name", loginName);
		paramObj.put("user", userObj);
		return root;
	}

}
