/*
 * Turns a reply JSON object into a BindedUserResponse by handing the nested "user" object to
 * User.PARSER; parse is the JsonParser entry point and only delegates.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

import org.json.JSONException;
import org.json.JSONObject;

class BindedUserResponseParser implements JsonParser {

    /**
     * Never returns null. A null input or a missing "user" object leaves user null. Errors from
     * User.PARSER propagate as JSONException.
     */
    public BindedUserResponse parseUserInfo(JSONObject jsonObj) throws JSONException {
        BindedUserResponse result = new BindedUserResponse();
        if (jsonObj != null) {
            // optJSONObject gives null both when "user" is missing and when it holds a non-object
            // value such as a string, so either case leaves user null.
            JSONObject userObj = jsonObj.optJSONObject("user");
            if (userObj != null) {
                result.user = (User) User.PARSER.parse(userObj);
            }
        }
        return result;
    }

    @Override
    public Object parse(JSONObject jsonObj) throws JSONException {
        return parseUserInfo(jsonObj);
    }
}
