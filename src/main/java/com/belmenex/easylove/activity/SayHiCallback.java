/*
 * Receives the result of the greeting trace request sent by SayHiMessageListener and ignores it,
 * so nothing about that request reaches the UI.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class SayHiCallback implements ApiCallback {

	final SayHiMessageListener listener;

	SayHiCallback(SayHiMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(AbsRequest request, BaseResponse response) {
	}
}
