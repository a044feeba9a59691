/*
 * Requests one user's profile by login name, with the domain stripped, under param.user. The brief
 * flag only switches the endpoint between the full and the brief user-info action; the body is the
 * same either way.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.User;

public class GetUserInfoRequest extends UserRequest {

    protected boolean brief;

    public GetUserInfoRequest() {
    }

    @Override
    public ApiMethod getAction() {
        return brief ? ApiMethod.GetBriefUserInfo : ApiMethod.GetUserInfo;
    }

    public void setBrief(boolean brief) {
        this.brief = brief;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param, user;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        param.put("user", (user = new JSONObject()));
        // A null inherited user field throws NullPointerException at getLoginName.
        user.put("login_name", User.stripDomain(this.user.getLoginName()));

        return json;
    }
}
