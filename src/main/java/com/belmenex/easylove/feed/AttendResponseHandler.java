/*
 * Passes the API result of an attend-date request to ArticleAttendResultRunnable on the UI thread,
 * along with the original request, reaching the activity through listener, adapter and fragment.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class AttendResponseHandler  implements ApiCallback {
	final ArticleAttendClickListener listener;
	private final AttendDateRequest request;

	AttendResponseHandler(ArticleAttendClickListener listener, AttendDateRequest request) {
		this.listener = listener;
		this.request = request;
	}

	@Override
	public void onResult(AbsRequest r, BaseResponse response) {
		listener.adapter.fragment.getActivity().runOnUiThread(new ArticleAttendResultRunnable(this, response, request));
	}

}
