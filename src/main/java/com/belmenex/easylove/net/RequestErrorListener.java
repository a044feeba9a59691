/*
 * Receives Volley's error for one request and starts a new ErrorTask with the same model class,
 * callback and request, so failed requests reach the caller through the same callback as
 * successful ones.
 */
package com.belmenex.easylove.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belmenex.easylove.api.request.AbsRequest;

class RequestErrorListener implements Response.ErrorListener {
	final JsonHttpService service;

	private final Class modelClass;
	private final ApiCallback callback;
	private final AbsRequest request;

	RequestErrorListener(JsonHttpService service, final Class clazz, ApiCallback callback, AbsRequest request) {
		this.service = service;
		this.modelClass = clazz;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		new ErrorTask(this, error, modelClass, callback, request).execute();
	}
}
