/*
 * Keeps the user's search filter in one private shared-preferences file. saveSearchParams writes
 * every field in one edit, and loadAll hands back the raw stored map, in which callers look values
 * up with the public key constants. Age, height and salary bounds come back as Integer, while
 * province, city and distance come back as String.
 */
package com.belmenex.easylove.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SearchParamStore {
	private static String fileName = "search_param.xml";

	public static String ageFrom = "age_from";
	public static String ageTo = "age_to";
	public static String heightFrom = "height_from";
	public static String heightTo = "height_to";
	public static String salaryFrom = "salary_from";
	public static String salaryTo = "salary_to";
	public static String province = "province";
	public static String distance = "distance";
	public static String city = "city";

	public static Map loadAll(Context ctx) {
		SharedPreferences preference = ctx.getSharedPreferences(fileName, 0);
		return preference.getAll();
	}
	/**
	 * The parameters shadow the key fields of the same names, so each key is reached through the
	 * class name; an unqualified ageFrom here would be the int value, not the key.
	 */
	public static void saveSearchParams(Context ctx,
			int ageFrom, int ageTo,

			int heightFrom, int heightTo,

			String province, String city, int salaryFrom, int salaryTo, String distance) {
		
		SharedPreferences preference = ctx.getSharedPreferences(fileName, 0);
		SharedPreferences.Editor editor = preference.edit();
		
		editor.putInt(SearchParamStore.ageFrom, ageFrom);
		editor.putInt(SearchParamStore.ageTo, ageTo);
		
		editor.putInt(SearchParamStore.heightFrom, heightFrom);
		editor.putInt(SearchParamStore.heightTo, heightTo);
		
		editor.putString(SearchParamStore.province, province);
		editor.putString(SearchParamStore.city, city);
		
		editor.putInt(SearchParamStore.salaryFrom, salaryFrom);
		editor.putInt(SearchParamStore.salaryTo, salaryTo);
		
		editor.putString(SearchParamStore.distance, distance);
		
		editor.commit();
	}
	
}
