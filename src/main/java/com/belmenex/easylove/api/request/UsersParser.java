/*
 * Builds a UsersResponse by parsing each entry of the users array in the response data with
 * User.PARSER, keeping array order.
 */
package com.belmenex.easylove.api.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

/**
 * {@link UsersResponse}
 */
class UsersParser implements JsonParser<UsersResponse> {
    @Override
    public UsersResponse parse(JSONObject data) throws JSONException {
        UsersResponse response = new UsersResponse();

        if (data != null) {
            JSONArray users = data.optJSONArray("users");
            if (users != null) {
                // The list exists only when the array does; a missing users key leaves users null.
                response.users = new ArrayList();

                for (int i = 0, count = users.length(); i < count; i++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is handed to User.PARSER unchanged.
                    JSONObject user = users.optJSONObject(i);
                    response.users.add((User) User.PARSER.parse(user));
                }
            }
        }

        return response;
    }
}
