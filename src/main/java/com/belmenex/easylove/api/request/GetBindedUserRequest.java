/*
 * Builds the GetBindedUser call body: an empty param object, with the root then passed to
 * addDeviceInfo, so this method adds no other data.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBindedUserRequest extends AbsRequest {

	@Override
	public ApiMethod getAction() {
		return ApiMethod.GetBindedUser;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		root.put("param", new JSONObject());
		addDeviceInfo(root);
		return root;
	}
}
