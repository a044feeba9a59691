/*
 * Turns a JSON response into a UserListResponse by decoding each element of "users" with
 * User.PARSER; parse forwards to parseUsers.
 */
package com.belmenex.easylove.api.request;

import java.util.ArrayList;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListResponseParser implements JsonParser {

	public UserListResponse parseUsers(JSONObject jsonObj) throws JSONException {
		UserListResponse result = new UserListResponse();
		if (jsonObj != null) {
			JSONArray userArray = jsonObj.optJSONArray("users");
			// A missing array leaves users null, while an empty array gives an empty list; for
			// example, {"users":[]} yields size 0.
			if (userArray != null) {
				result.users = new ArrayList<User>();
				for (int i = 0; i < userArray.length(); i++) {
					// A non-object element throws JSONException, and no partial result is
					// returned.
					JSONObject entityObj = userArray.getJSONObject(i);
					User sv = (User)User.PARSER.parse(entityObj);
					result.users.add(sv);
				}
			}
		}
		return result;
	}

	@Override
	public Object parse(JSONObject jsonObj) throws JSONException {
		return parseUsers(jsonObj);
	}
}
