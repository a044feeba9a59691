/*
 * Publishes a new dating. toJson writes the time, subject, gender code, place, payment and content
 * under param.dating, and the publisher's login name under param.user. Unlike most requests here,
 * the login name is sent as set, without stripping a domain.
 */
package com.belmenex.easylove.api.request;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.util.AppUtils;

/**
 * 发布约会
 */
public class PublishDateRequest extends AbsRequest {

    /**
     * 约会时间
     */
    public Date datingTime;

    /**
     * 主题
     */
    public String subject;

    /**
     * 性别
     *
     * @see Gender
     */
    public String gender;

    /**
     * 所在省份
     */
    public String province;

    /**
     * 所在城市
     */
    public String city;

    /**
     * 地址
     */
    public String address;

    /**
     * 付费方式
     */
    public String payment;

    /**
     * 要求
     */
    public String content;

    /**
     * 发布帖子人
     */
    public String loginName;

    public PublishDateRequest() {
    }

    @Override
    public ApiMethod getAction() {
        return ApiMethod.PublishDate;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param, dating, user;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        // dating
        param.put("dating", (dating = new JSONObject()));
        // datingTime is formatted with AppUtils.dateFormat when the body is built, so it must be
        // set before toJson.
        dating.put("dating_time", AppUtils.formatDate(datingTime, AppUtils.dateFormat));
        dating.put("subject", subject);
        // gender holds a display label: Gender.fromLabel maps it back to the enum, and getCode
        // supplies the value sent as dating_gender.
        dating.put("dating_gender", Gender.fromLabel(this.gender).getCode());
        dating.put("province", province);
        dating.put("city", city);
        dating.put("address", address);
        dating.put("payment", payment);
        dating.put("content", content);

        param.put("user", (user = new JSONObject()));
        user.put("login_name", this.loginName);

        return json;
    }
}
