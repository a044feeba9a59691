/*
 * Builds a DatingHolder from response data by handing its dating object to Dating.PARSER.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.JsonParser;

/**
 * Parse {@link DatingHolder}
 */
class DatingParser implements JsonParser<DatingHolder> {
    @Override
    public DatingHolder parse(JSONObject data) throws JSONException {
        DatingHolder response = new DatingHolder();

        if (data != null) {
            JSONObject dating = data.optJSONObject("dating");
            // Null data or a missing dating key returns a holder whose dating is left unset,
            // rather than failing.
            if(dating != null) {
                response.dating = (Dating) Dating.PARSER.parse(dating);
            }
        }

        return response;
    }
}
