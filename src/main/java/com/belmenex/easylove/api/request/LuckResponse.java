/*
 * Holds the luckyIndex read by LuckParser, which is 0 when the reply carried none.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;

/**
 * @see LuckParser
 */
public class LuckResponse extends BaseResponse {

    public final static JsonParser PARSER = new LuckParser();

    public int luckyIndex;

}
