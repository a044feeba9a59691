/*
 * Reports the outcome of an attend request with a toast, reaching the adapter and fragment through
 * handler.listener. The Dating to update is the one carried on the request.
 */
package com.belmenex.easylove.feed;

import android.widget.Toast;

import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.api.request.BaseResponse;

/**
 * On success the local attend count goes up by one and the list is redrawn without a reload. On
 * failure nothing changes.
 */
class ArticleAttendResultRunnable  implements Runnable {
	final AttendResponseHandler handler;
	private final BaseResponse response;
	private final AttendDateRequest request;

	ArticleAttendResultRunnable(AttendResponseHandler handler, BaseResponse response, AttendDateRequest request) {
		this.handler = handler;
		this.response = response;
		this.request = request;
	}

	@Override
	public void run() {
		if (response.isOk()) {
			// applyNum is raised on the same Dating that ArticleAttendClickListener took from the
			// row's tag, so the redraw shows the new count.
			request.dating.applyNum++;
			handler.listener.adapter.notifyDataSetChanged();
			Toast.makeText(handler.listener.adapter.fragment.getActivity(), "申请参加成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(handler.listener.adapter.fragment.getActivity(), "申请参加失败", Toast.LENGTH_SHORT).show();
		}
	}

}
