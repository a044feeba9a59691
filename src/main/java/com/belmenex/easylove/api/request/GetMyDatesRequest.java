/*
 * Builds the paged request for the dates the current user organised. The user's login name, with
 * its domain stripped, goes under param.user. AppUtils.putPager then adds the page index, page
 * size, direction name and the cursor chosen by direction.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

/**
 * 获取我组织的约会
 */
public class GetMyDatesRequest extends UserRequest {

    public int pageIndex;

    /**
     * Defaults to AppConstants.minSearchLength; callers may change it before toJson.
     */
    public int pageSize = AppConstants.minSearchLength;

    @Override
    public ApiMethod getAction() {
        return ApiMethod.GetMyDates;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        // "param": {
        //		  "user":{"login_name" : ""}
        //    }

        JSONObject param, user;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));
        param.put("user", (user = new JSONObject()));
        // this.user is inherited from UserRequest; if it is null, getLoginName throws
        // NullPointerException here.
        user.put("login_name", User.stripDomain(this.user.getLoginName()));
        AppUtils.putPager(json, pageIndex, pageSize, getDirectionName(), getCursor());

        return json;
    }

}
