/*
 * Fills a LoginResponse by parsing the user object inside the response data with User.PARSER;
 * missing data or a missing user key leaves the response's user null.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

/**
 * {@link LoginResponse}
 */
class LoginParser implements JsonParser<LoginResponse> {
    @Override
    public LoginResponse parse(JSONObject data) throws JSONException {
        LoginResponse response = new LoginResponse();

        if (data != null) {
            JSONObject user = data.optJSONObject("user");
            if (user != null) {
                response.user = (User) User.PARSER.parse(user);
            }
        }

        return response;
    }
}
