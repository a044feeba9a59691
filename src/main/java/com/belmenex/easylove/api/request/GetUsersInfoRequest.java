/*
 * Requests summary info for several users at once: toJson copies each stored login name, with its
 * domain stripped, into a param.login_names array in list order.
 */
package com.belmenex.easylove.api.request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.User;

/**
 * 获取多个人的简要信息
 */
public class GetUsersInfoRequest extends AbsRequest {

    /**
     * Raw list; toJson casts each element to String, so a non-String element throws
     * ClassCastException.
     */
    private List loginNames;

    public GetUsersInfoRequest() {
    }

    @Override
    public ApiMethod getAction() {
        return ApiMethod.GetUsersInfo;
    }

    public void setLoginNames(List loginNames) {
        this.loginNames = loginNames;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param;
        JSONArray loginNames;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        param.put("login_names", (loginNames = new JSONArray()));

        // A null list still sends an empty login_names array rather than leaving out the key.
        if (this.loginNames != null) {
            for (int i = 0; i < this.loginNames.size(); i++) {
                loginNames.put(i, User.stripDomain((String) this.loginNames.get(i)));
            }
        }

        return json;
    }
}
