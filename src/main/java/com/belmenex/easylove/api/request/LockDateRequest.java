/*
 * Locks a dating by sending its dating_id together with the login name of the user that IMClient
 * reports as current. The dating field must be set before toJson. The user is not stored on the
 * request but is read when the body is built.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.User;

/**
 * 锁定约会
 */
public class LockDateRequest extends AbsRequest {

    public Dating dating;

    @Override
    public ApiMethod getAction() {
        return ApiMethod.LockDate;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        // "param": {
        //		  "user":{"login_name" : ""},
        //        "dating":{"dating_id":""}
        //    }

        JSONObject param, dating, user;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        // dating
        param.put("dating", (dating = new JSONObject()));
        // A null dating field makes this line throw NullPointerException.
        dating.put("dating_id", this.dating.getDatingId());

        param.put("user", (user = new JSONObject()));
        // The domain is stripped from the current user's login name before it is sent.
        user.put("login_name", User.stripDomain(IMClient.getCurrentUser().getLoginName()));

        return json;
    }
}
