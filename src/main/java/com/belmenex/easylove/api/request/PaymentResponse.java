/*
 * Carries the PayRequest parsed from a payment reply; PARSER is a PaymentParser, and getPayment
 * returns null when the reply had no payment object.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.PayRequest;

/**
 * 获取微信预支付ID
 */
public class PaymentResponse extends BaseResponse {

    public final static JsonParser PARSER = new PaymentParser();

    PayRequest payment;

    public PayRequest getPayment() {
        return payment;
    }

}
