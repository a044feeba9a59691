/*
 * Serializes the editable basic profile of the user given through setUser into param.user for the
 * UpdateUserBasicInfo call. The user is identified by user_id, not by login name. The birthday and
 * gender are converted the same way as in CreateNewUserRequest.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserBasicInfoRequest extends UserRequest {

    @Override
    public ApiMethod getAction() {
        return ApiMethod.UpdateUserBasicInfo;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject paramObj = new JSONObject();
        root.put("param", paramObj);

        JSONObject svObj = new JSONObject();
        svObj.put("user_id", user.getUserId());
        // Sends age and a single salary value, while CreateNewUserRequest sends a salary range and
        // no age.
        svObj.put("age", user.getAge());
        svObj.put("nickname", user.getNickname());
        // The contact fields qq_no, weixin_no and tele_no, and heart_words below, are sent only by
        // this request.
        svObj.put("qq_no", user.getQqNo());
        svObj.put("weixin_no", user.getWeixinNo());
        svObj.put("tele_no", user.getTeleNo());
        svObj.put("salary", user.getSalary());
        svObj.put("apartment", user.getApartment());
        svObj.put("diploma", user.getDiploma());
        svObj.put("height", user.getHeight());
        svObj.put("weight", user.getWeight());
        svObj.put("marriage", user.getMarriage());
        svObj.put("vehicle", user.getVehicle());
        svObj.put("province", user.getProvince());
        svObj.put("city", user.getCity());
        svObj.put("heart_words", user.getHeartWords());
        svObj.put("personality", user.getPersonality());
        svObj.put("hobby", user.getHobby());
        svObj.put("birthday", AppUtils.formatDate(user.getBirthday(), AppUtils.dateTimeFormat));
        // getGender() must return non-null, or this line throws NullPointerException after the
        // other fields are already filled.
        svObj.put("gender", user.getGender().getCode());
        paramObj.put("user", svObj);

        return root;
    }
}
