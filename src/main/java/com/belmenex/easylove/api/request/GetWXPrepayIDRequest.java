/*
 * Asks the server for a WeChat prepay ID. It sends a param.payment object holding the login name,
 * the out trade number, the amount and a body text taken from AppConstants.rechargeOption1Name.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.net.ApiMethod;

/**
 * 获取微信预支付ID
 */
public class GetWXPrepayIDRequest extends AbsRequest {

    public int amount;
    public String loginName;
    public String outTradeNo;

    public GetWXPrepayIDRequest() {
    }

    @Override
    public ApiMethod getAction() {
        return ApiMethod.GetWXPrepayID;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param;
        JSONObject payment;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        param.put("payment", (payment = new JSONObject()));
        // prepay_id is always sent as an empty string.
        payment.put("prepay_id", "");
        payment.put("loginname", loginName);
        payment.put("out_trade_no", outTradeNo);
        // amount is sent as the raw int the caller set, with no unit conversion here.
        payment.put("amount", amount);
        payment.put("body",AppConstants.rechargeOption1Name);

        return json;
    }
}
