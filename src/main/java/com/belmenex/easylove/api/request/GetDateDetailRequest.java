/*
 * Builds the GetDateDetail request body {"param":{"dating":{"login_name":…,"dating_id":…}}}. The
 * login name is the current user's name passed through User.stripDomain.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.User;

public class GetDateDetailRequest extends AbsRequest {
    /**
     * Must be set before toJson is called, or reading its id throws NullPointerException.
     */
    public Dating dating;

    @Override
    public ApiMethod getAction() {
        return ApiMethod.GetDateDetail;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject root = new JSONObject();
        JSONObject paramObj = new JSONObject();
        root.put("param", paramObj);
        JSONObject datingObj = new JSONObject();
        paramObj.put("dating", datingObj);
        datingObj.put("login_name", User.stripDomain(IMClient.getCurrentUser().getLoginName()));
        // The id comes from the caller's dating object, not from the current user.
        datingObj.put("dating_id", dating.getDatingId());

        return root;
    }
}
