/*
 * Response wrapper carrying one Dating, filled through the shared DatingParser.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.JsonParser;

public class DatingHolder extends BaseResponse {
    public static final JsonParser DATING_PARSER = new DatingParser();
    Dating dating;

    public Dating getDating() {
        return dating;
    }
}
