/*
 * Fills a UserResponse by parsing the user object of the response data with User.PARSER; null data
 * or a missing user key leaves user null.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

/**
 * {@link UserResponse}
 */
class UserParser implements JsonParser<UserResponse> {
    @Override
    public UserResponse parse(JSONObject data) throws JSONException {
        UserResponse response = new UserResponse();

        if (data != null) {
            JSONObject user = data.optJSONObject("user");
            if (user != null) {
                response.user = (User) User.PARSER.parse(user);
            }
        }

        return response;
    }
}
