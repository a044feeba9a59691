/*
 * Login body: param.user carries the login name and an MD5 digest of the password from
 * AppUtils.md5, then addDeviceInfo adds the device number.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.util.AppUtils;

/**
 * 用户登录
 */
public class LoginRequest extends AbsRequest {

    public String loginName;

    public String password;

    @Override
    public ApiMethod getAction() {
        return ApiMethod.Login;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param, user;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        // 用户
        param.put("user", (user = new JSONObject()));
        user.put("login_name", this.loginName);
        user.put("login_encrypted_pwd", AppUtils.md5(this.password));

        // Must run after param has been put, because addDeviceInfo does nothing when json has no
        // param object.
        addDeviceInfo(json);
        
        return json;
    }
}
