/*
 * Maps a reply to a LuckSaveResponse by reading luck.coin_qty.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;

import org.json.JSONObject;

class LuckSaveResponseParser implements JsonParser {

	/**
	 * Never returns null. A null input, a missing "luck" object or a missing coin_qty leaves
	 * coinQty at 0.
	 */
	public LuckSaveResponse parseLuck(JSONObject jsonObj) {
		LuckSaveResponse result = new LuckSaveResponse();
		if (jsonObj != null) {
			JSONObject luckObj = jsonObj.optJSONObject("luck");
			if (luckObj != null) {
				// optInt also converts a numeric string, so "12" gives 12, while a non-numeric
				// value gives 0.
				result.coinQty = luckObj.optInt("coin_qty");
			}
		}
		return result;
	}

	@Override
	public Object parse(JSONObject jsonObj) {
		return parseLuck(jsonObj);
	}
}
