/*
 * Base for requests that carry a User: setUser stores it, and subclasses read it in toJson. Used
 * directly, it reports ApiMethod.Unknown and toJson returns null, so each shown subclass overrides
 * both.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequest extends AbsRequest {
	protected User user;

	@Override
	public ApiMethod getAction() {
		return ApiMethod.Unknown;
	}
	
	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	
	public User getUser() {
		return user;
	}
}
