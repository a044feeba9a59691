/*
 * Receives the reply for DatesQueryRunnable and reaches the fragment through runnable.owner. Each
 * step is a separate Runnable queued with runOnUiThread. DatesLoadDoneRunnable is queued first, so
 * it runs before either the list refresh or the failure toast.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.net.ApiCallback;

/**
 * Handles the answer to a dates query of DateListFragment and posts all view updates to the UI
 * thread: the loading views are finished either way, then the list is merged or a toast shown.
 */
class AllDatesQueryCallback implements ApiCallback {
	final DatesQueryRunnable runnable;

	AllDatesQueryCallback(DatesQueryRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onResult(AbsRequest request, BaseResponse response) {
		runnable.owner.getActivity().runOnUiThread(new DatesLoadDoneRunnable(this, request));
		if (response.isOk()) {
			runnable.owner.getActivity().runOnUiThread(new ListRefreshTask(this, response, request));
		} else {
			runnable.owner.getActivity().runOnUiThread(new QueryFailToast(this));
		}
	}
}
