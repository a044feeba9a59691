/*
 * Holds the Dating list filled by DatingListParser, which PARSER exposes; datings stays null when
 * the reply had no datings array.
 */
package com.belmenex.easylove.api.request;

import java.util.List;

import com.belmenex.easylove.model.JsonParser;

public class DatingListResponse extends BaseResponse {

    public final static JsonParser PARSER = new DatingListParser();

    List datings;

    public List getDatings() {
        return datings;
    }
}
