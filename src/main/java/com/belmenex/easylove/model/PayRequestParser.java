/*
 * Copies payment request fields from JSON into a PayRequest, returning null for null input. Every
 * field is read as a string.
 */
package com.belmenex.easylove.model;

import org.json.JSONObject;

class PayRequestParser implements JsonParser{

	@Override
	public Object parse(JSONObject json) {
		return parsePayRequest(json);
	}

	public PayRequest parsePayRequest(JSONObject json) {
		if (null == json) {
			return null;
		}
		PayRequest payRequest= new PayRequest();
		payRequest.prepayId = json.optString("prepay_id");
		payRequest.sign = json.optString("sign");
		payRequest.nonceStr = json.optString("nonce_str");
		payRequest.timestamp = json.optString("timestamp");
		// These last two keys are camelCase, unlike the others, and must match the server's
		// spelling exactly.
		payRequest.partnerId = json.optString("partnerId");
		payRequest.packageValue = json.optString("packageValue");
		
		return payRequest;
	}
}
