/*
 * Turns response data into a DatingListResponse by parsing each entry of its datings array with
 * Dating.PARSER.
 */
package com.belmenex.easylove.api.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.JsonParser;

/**
 * {@link DatingListResponse}
 */
class DatingListParser implements JsonParser<DatingListResponse> {
    @Override
    public DatingListResponse parse(JSONObject data) throws JSONException {
        DatingListResponse response = new DatingListResponse();

        if (data != null) {
            JSONArray datings = data.optJSONArray("datings");
            if (datings != null) {
                // The list is created only when the array is present, so a missing datings key
                // leaves datings null, while an empty array gives an empty list.
                response.datings = new ArrayList();

                for (int i = 0; i < datings.length(); i++) {
                    // getJSONObject throws JSONException when an entry is not an object, which
                    // fails the whole parse.
                    JSONObject dating = datings.getJSONObject(i);
                    Dating datingObj = (Dating) Dating.PARSER.parse(dating);
                    response.datings.add(datingObj);
                }
            }
        }

        return response;
    }
}
