/*
 * Parses the user object of response data into UserInfoResponse.user with User.PARSER; null data
 * or a missing user key leaves it null.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

/**
 * {@link UserInfoResponse}
 */
class UserInfoParser implements JsonParser<UserInfoResponse> {

    @Override
    public UserInfoResponse parse(JSONObject data) throws JSONException {
        UserInfoResponse response = new UserInfoResponse();

        if (data != null) {
            JSONObject user = data.optJSONObject("user");
            if (user != null) {
                response.user = (User) User.PARSER.parse(user);
            }
        }

        return response;
    }
}
