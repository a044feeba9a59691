/*
 * Builds the Feedback call body under param.feedback from the subject, content and contact fields,
 * plus the sender's login name.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest extends AbsRequest {

	public String subject;
	public String content;
	public String contactWay;
	/**
	 * The sender comes from this field and not from IMClient, so it must be set before toJson.
	 */
	public User user;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.Feedback;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);

		JSONObject svObj = new JSONObject();
		paramObj.put("feedback", svObj);
		svObj.put("login_name", User.stripDomain(user.getLoginName()));
		// org.json's put removes the key when the value is null, so any unset text field is left
		// out of the body.
		svObj.put("contact_way", contactWay);
		svObj.put("content", content);
		svObj.put("subject", subject);
		return root;
	}

}
