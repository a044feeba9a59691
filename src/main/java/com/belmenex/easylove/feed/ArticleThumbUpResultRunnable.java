/*
 * Runs once the thumb-up answer is in. It reaches the adapter and the activity through the
 * handler, then the listener, then the adapter, then the fragment. Only response.isOk() decides
 * which toast shows.
 */
package com.belmenex.easylove.feed;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ThumbupDateRequest;

/**
 * On success the local thumb-up count goes up by one and the list is redrawn without a reload. On
 * failure nothing changes.
 */
class ArticleThumbUpResultRunnable  implements Runnable {
	final ThumbUpResponseHandler handler;
	private final BaseResponse response;
	private final ThumbupDateRequest request;

	ArticleThumbUpResultRunnable(ThumbUpResponseHandler handler, BaseResponse response, ThumbupDateRequest request) {
		this.handler = handler;
		this.response = response;
		this.request = request;
	}

	@Override
	public void run() {
		if (response.isOk()) {
			// Raises the count on the Dating that was tagged on the clicked view. A count of 4
			// shows as 5 after the redraw below.
			request.dating.upNum++;
			handler.listener.adapter.notifyDataSetChanged();
			Toast.makeText(handler.listener.adapter.fragment.getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(handler.listener.adapter.fragment.getActivity(), "点赞失败", Toast.LENGTH_SHORT).show();
		}
	}

}
