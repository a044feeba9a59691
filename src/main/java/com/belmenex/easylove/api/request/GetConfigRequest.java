/*
 * Builds the GetConfig call body, which is just an empty param object; unlike
 * GetBindedUserRequest, it adds no device information.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigRequest extends AbsRequest {

	@Override
	public ApiMethod getAction() {
		return ApiMethod.GetConfig;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		root.put("param", new JSONObject());
		return root;
	}

}
