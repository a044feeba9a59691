/*
 * Moves the lock request's reply onto the date detail activity's UI thread through
 * CloseDateResultRunnable. It reaches the activity through the listener chain owner.owner.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class CloseDateResultCallback implements ApiCallback {
    final CloseDateDialogCallback owner;

    CloseDateResultCallback(CloseDateDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse result) {
        this.owner.owner.activity.runOnUiThread(new CloseDateResultRunnable(this, result));
    }
}
