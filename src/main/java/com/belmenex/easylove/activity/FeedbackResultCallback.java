/*
 * Hands the feedback request's reply to FeedbackResultRunnable on the feedback activity's UI
 * thread, so the toast and finish run there.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class FeedbackResultCallback implements ApiCallback {
    final FeedbackSubmitListener owner;

    FeedbackResultCallback(FeedbackSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse result) {
        this.owner.activity.runOnUiThread(new FeedbackResultRunnable(this, result));
    }
}
