/*
 * Files a complaint: param.complain carries the complainer's and the target's login names, each
 * with its domain stripped, plus the subject and content.
 */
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
    public User userFrom;

    /**
     * 投诉谁
     */
    public User userTo;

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
        // Both userFrom and userTo must be set before toJson; a null one throws
        // NullPointerException here.
        complain.put("login_name_fm", User.stripDomain(userFrom.getLoginName()));
        complain.put("login_name_to", User.stripDomain(userTo.getLoginName()));
        complain.put("content", content);
        complain.put("subject", subject);

        return json;
    }
}
