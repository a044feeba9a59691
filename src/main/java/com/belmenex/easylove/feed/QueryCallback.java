/*
 * Receives the article query result on the network callback. It then hands the outcome to the UI
 * thread, either as a merge-and-show step or as a failure toast.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class QueryCallback implements ApiCallback {
	final QueryRunnable outer;

	QueryCallback(QueryRunnable outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(AbsRequest request, BaseResponse response) {
		// The fragment is told the request is done on every outcome, before the ok check.
		outer.owner.onRequestDone(request);

		if (response.isOk()) {
			outer.owner.getActivity().runOnUiThread(new QueryResultRunnable(this, response, request));
		} else {
			outer.owner.getActivity().runOnUiThread(new QueryFailRunnable(this));
		}
	}
}
