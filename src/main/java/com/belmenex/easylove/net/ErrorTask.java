/*
 * Turns a Volley failure into a model of the expected class with status VolleyError and the
 * error's message, and hands it to the caller's callback from an AsyncTask worker thread, so the
 * callback runs off the main thread.
 */
package com.belmenex.easylove.net;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.VolleyError;
import com.belmenex.easylove.api.request.AbsRequest;

class ErrorTask extends AsyncTask<Void, Void, Void> {
	final RequestErrorListener listener;
	private final VolleyError error;
	private final Class modelClass;
	private final ApiCallback callback;
	private final AbsRequest request;

	ErrorTask(RequestErrorListener listener, VolleyError error, Class clazz, ApiCallback callback, AbsRequest request) {
		this.listener = listener;
		this.error = error;
		this.modelClass = clazz;
		this.callback = callback;
		this.request = request;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return handleError(params);
	}

	protected Void handleError(Void... params) {
		Log.e(JsonHttpService.TAG, "onErrorResponse: " + error.getMessage());

		// createModel gives an EmptyModel when no class was asked for, so status-only requests get
		// a failure reply too.
		com.belmenex.easylove.api.request.BaseResponse model = listener.service.createModel(this.modelClass);

		model.setStatus(ResultCode.VolleyError);
		model.setMessage(error.getMessage());
		callback.onResult(request, model);
		return null;
	}
}
