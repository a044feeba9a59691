/*
 * Result type for a luck save. LuckSaveResponseParser sets coinQty, and getCoinQty returns it
 * unchanged.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;

/**
 * Response carrying the coin quantity read from the "luck" object.
 */
public class LuckSaveResponse extends BaseResponse {

	public static final JsonParser PARSER = new LuckSaveResponseParser();
	
	public int coinQty;

	public int getCoinQty() {
		return coinQty;
	}
}
