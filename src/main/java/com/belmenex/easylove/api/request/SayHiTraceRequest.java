/*
 * Records a greeting. param.answer holds a sender login name from IMClient.getCurrentUser and a
 * recipient login name from CurrentUserHolder.getCurrentUser, both with their domains stripped,
 * plus a fixed content string.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.CurrentUserHolder;

/**
 * 打招呼记录
 */
public class SayHiTraceRequest extends AbsRequest {

    @Override
    public ApiMethod getAction() {
        return ApiMethod.SayHiTrace;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject param;
        JSONObject answer;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        // If either holder returns null, the getLoginName call throws NullPointerException here.
        String fm = User.stripDomain(IMClient.getCurrentUser().getLoginName());
        String to = User.stripDomain(CurrentUserHolder.getCurrentUser().getLoginName());

        param.put("answer", (answer = new JSONObject()));
        answer.put("login_name_fm", fm);
        answer.put("login_name_to", to);
        answer.put("content", "打招呼");

        return json;
    }
}
