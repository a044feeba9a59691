package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.User;

/**
 * 发起投诉
 */
public class ReportComplainRequest extends AbsRequest {

    /**
     * 谁的投诉
     */
    public User loginNameFrom;

    /**
     * 投诉谁
     */
    public User loginNameTo;

    /**
     * 投诉理由
     */
    public String subject;

    /**
     * 投诉内容
     */
    public String content;

    public ReportComplainRequest() {
    }

    @Override
    public ApiMethod getAction() {
        return ApiMethod.ReportComplain;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param, complain;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        // complain
        param.put("complain", (complain = new JSONObject()));
        complain.put("login_name_fm", User.stripDomain(loginNameFrom.getLoginName()));
        complain.put("login_name_to", User.stripDomain(loginNameTo.getLoginName()));
        complain.put("content", content);
        complain.put("subject", subject);

        return json;
    }
}
