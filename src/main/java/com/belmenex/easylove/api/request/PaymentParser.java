/*
 * Builds a PaymentResponse by passing the payment object of the response data to
 * PayRequest.PARSER.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.PayRequest;

/**
 * {@link PaymentResponse}
 */
class PaymentParser implements JsonParser<PaymentResponse> {
    @Override
    public PaymentResponse parse(JSONObject data) throws JSONException {
        PaymentResponse response = new PaymentResponse();

        if (data != null) {
            JSONObject payment = data.optJSONObject("payment");
            // A missing payment object leaves payment null, so callers of getPayment must check
            // for null.
            if (payment != null) {
                response.payment = (PayRequest) PayRequest.PARSER.parse(payment);
            }
        }

        return response;
    }
}
