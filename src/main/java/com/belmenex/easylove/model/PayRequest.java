/*
 * Each field is public and also has a getter that returns it unchanged. PARSER is one
 * PayRequestParser shared by all instances. All values, timestamp included, are kept as Strings.
 */
package com.belmenex.easylove.model;

/**
 * The prepay answer of the server that a WeChat payment request is built from.
 */
public class PayRequest implements Model {

	public static final JsonParser PARSER = new PayRequestParser();

	public String prepayId;
	public String sign;
	public String nonceStr;
	public String timestamp;
	public String partnerId;
	public String packageValue;

	public String getPrepayId() {
		return prepayId;
	}

	public String getSign() {
		return sign;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPackageValue() {
		return packageValue;
	}
}
