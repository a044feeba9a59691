/*
 * Common contract for turning one JSON object into a model object.
 */
package com.belmenex.easylove.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser<T> {
	T parse(JSONObject json) throws JSONException;
}
