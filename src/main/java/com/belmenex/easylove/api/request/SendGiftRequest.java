/*
 * Builds the SendGift call body under param.sendgift from the sender, the receiver, the gift type
 * and the coin quantity, all of which are public fields.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGiftRequest extends AbsRequest {
	/**
	 * Both login names are sent exactly as given, without the User.stripDomain call used by the
	 * other requests.
	 */
	public String loginNameFrom;
	public String loginNameTo;
	public String giftType;
	/**
	 * Defaults to 0 if never set, and is then sent as 0.
	 */
	public int coinQty;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.SendGift;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject svObj = new JSONObject();
		svObj.put("login_name_fm", loginNameFrom);
		svObj.put("login_name_to", loginNameTo);
		svObj.put("gift_type", giftType);
		svObj.put("coin_qty", coinQty);
		paramObj.put("sendgift", svObj);
		return root;
	}

}
