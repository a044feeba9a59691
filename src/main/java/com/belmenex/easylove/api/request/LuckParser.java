/*
 * Reads luck.correct_seq from response data into LuckResponse.luckyIndex.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;

/**
 * {@link LuckResponse}
 */
class LuckParser implements JsonParser<LuckResponse> {

    @Override
    public LuckResponse parse(JSONObject data) {
        LuckResponse response = new LuckResponse();

        if (data != null) {
            JSONObject luck = data.optJSONObject("luck");
            if (luck != null) {
                // optInt yields 0 when correct_seq is missing or not numeric, and the index also
                // stays 0 when luck is absent.
                response.luckyIndex = luck.optInt("correct_seq");
            }
        }

        return response;
    }

}
