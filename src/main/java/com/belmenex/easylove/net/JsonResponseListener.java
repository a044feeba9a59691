/*
 * Receives Volley's parsed JSON reply for one request and at once hands it, with the request's
 * model class, callback and original request, to a new ParseTask, so parsing and the callback
 * happen on a background thread.
 */
package com.belmenex.easylove.net;

import com.android.volley.Response;
import com.belmenex.easylove.api.request.AbsRequest;

import org.json.JSONObject;

class JsonResponseListener implements Response.Listener<JSONObject> {
	final JsonHttpService service;

	private final Class modelClass;
	private final ApiCallback callback;
	private final AbsRequest request;

	JsonResponseListener(final JsonHttpService service, final Class clazz, ApiCallback callback, AbsRequest request) {
		this.service = service;
		this.modelClass = clazz;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		new ParseTask(this, response, modelClass, callback, request).execute();
	}
}
