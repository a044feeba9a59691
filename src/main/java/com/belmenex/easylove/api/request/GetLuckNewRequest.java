/*
 * Builds the request body for the GetLuckNew action by nesting loginName as param.luck.login_name.
 * For example, loginName "a" gives {"param":{"luck":{"login_name":"a"}}}.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的一次桃花运: asks which of the two flowers wins, answered as a {@link LuckResponse}.
 */
public class GetLuckNewRequest extends AbsRequest {
	public String loginName;

	@Override
	public ApiMethod getAction() {
		return ApiMethod.GetLuckNew;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);

		JSONObject luckObj = new JSONObject();
		// A null loginName makes put remove the key, so login_name is then absent from the body.
		luckObj.put("login_name", loginName);
		paramObj.put("luck", luckObj);
		return root;
	}

}
