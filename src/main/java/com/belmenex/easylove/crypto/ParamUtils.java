/*
 * Picks the third part from the end of an underscore-split string. For example, "app_3_t_7" gives
 * "3", and "a_b_3_t_7" also gives "3".
 */
package com.belmenex.easylove.crypto;

/**
 * Reads the order type back out of a trade number that PayActivity.buildOrderNo made
 * (appId_orderType_yyMMddHHmmss_sequence).
 */
public class ParamUtils {

	/**
	 * Counted from the end, so an app id holding '_' still works. Anything else gives "".
	 */
	public static String toParam(String outTradeNo) {
		if (outTradeNo == null) {
			return "";
		}
		// split drops trailing empty parts, so "x_3_t_" has only three parts and yields "".
		String[] parts = outTradeNo.split("_");
		if (parts.length < 4) {
			return "";
		}
		return parts[parts.length - 3];
	}
}
