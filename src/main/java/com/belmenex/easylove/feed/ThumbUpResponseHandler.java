/*
 * Passes the result of a thumb-up request, together with the original request, to
 * ArticleThumbUpResultRunnable on the UI thread.
 */
package com.belmenex.easylove.feed;

import android.app.Activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ThumbupDateRequest;

class ThumbUpResponseHandler   implements ApiCallback {
	final ArticleThumbUpClickListener listener;
	private final ThumbupDateRequest request;

	ThumbUpResponseHandler(ArticleThumbUpClickListener listener, ThumbupDateRequest request) {
		this.listener = listener;
		this.request = request;
	}

	@Override
	public void onResult(AbsRequest r, BaseResponse response) {
		// A fragment detached before the answer came has no activity left to show it.
		Activity activity = listener.adapter.fragment.getActivity();
		if (activity != null) {
			// The runnable receives this handler, and through its listener it can reach the
			// adapter and the fragment.
			activity.runOnUiThread(new ArticleThumbUpResultRunnable(this, response, request));
		}
	}
}
