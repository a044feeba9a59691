/*
 * Builds the UpdateDate call body: param.dating holds the edited dating fields, and param.user
 * holds the editor's login name. Every value comes from public fields that the caller fills in.
 * toJson turns the gender label into a code and formats the time with AppUtils.dateFormat.
 */
package com.belmenex.easylove.api.request;

import java.util.Date;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDateRequest extends AbsRequest {

	public long datingId;
	public Date datingTime;
	public String subject;
	/**
	 * Holds a gender label, not a code; toJson converts it through Gender.fromLabel.
	 */
	public String gender;
	public String address;
	public String payment;
	public String content;
	/**
	 * Sent as given, without User.stripDomain.
	 */
	public String loginName;
	public String province;
	public String city;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.UpdateDate;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject svObj = new JSONObject();
		svObj.put("dating_id", datingId);
		// The dating time uses dateFormat, while profile birthdays use dateTimeFormat.
		svObj.put("dating_time", AppUtils.formatDate(datingTime, AppUtils.dateFormat));
		svObj.put("subject", subject);
		// The result of Gender.fromLabel is dereferenced, so the label must be one it recognises.
		svObj.put("dating_gender", Gender.fromLabel(gender).getCode());
		svObj.put("province", province);
		svObj.put("city", city);
		svObj.put("address", address);
		svObj.put("payment", payment);
		svObj.put("content", content);
		paramObj.put("dating", svObj);

		// Reusing the variable is harmless because the dating object is already attached under
		// "dating".
		svObj = new JSONObject();
		svObj.put("login_name", loginName);
		paramObj.put("user", svObj);
		return root;
	}

}
