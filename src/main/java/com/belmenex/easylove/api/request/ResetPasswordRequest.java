/*
 * Changes a user's password: param.user carries the login name, the current and new passwords as
 * typed, and an MD5 digest of the new one from AppUtils.md5.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.util.AppUtils;

/**
 * 用户修改密码
 */
public class ResetPasswordRequest extends AbsRequest {

    public String loginName;
    public String plainPassword;
    public String newPlainPassword;

    public ResetPasswordRequest() {
    }

    @Override
    public ApiMethod getAction() {
        return ApiMethod.ResetPassword;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param, user;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        // 用户
        param.put("user", (user = new JSONObject()));
        // The login name is sent as set, with no domain stripping.
        user.put("login_name", loginName);
        user.put("login_plain_pwd", plainPassword);
        user.put("login_new_plain_pwd", newPlainPassword);
        // The digest is computed from newPlainPassword when the body is built, so that field must
        // be set first.
        user.put("login_new_encrypted_pwd", AppUtils.md5(this.newPlainPassword));

        return json;
    }
}
