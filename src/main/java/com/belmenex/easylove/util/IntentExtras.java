/*
 * Constant keys only; a sender and a receiver must use the same constant for an extra to be found.
 */
package com.belmenex.easylove.util;

/**
 * Extra names the charge screens and PayActivity pass the chosen plan under, and the pay page's
 * address that YibaoPayActivity opens.
 */
public class IntentExtras {
	public static final String PAY_AMOUNT_EXTRA = "pay_amount";
	public static final String PAY_PRODUCT_TYPE_EXTRA = "product_type";
	public static final String PAY_PRODUCT_NAME_EXTRA = "product_name";
	public static final String PAY_PRODUCT_DESC_EXTRA = "product_desc";
	/**
	 * This is only the key; the address itself travels as the value stored under it.
	 */
	public static final String URL = "url";
}
