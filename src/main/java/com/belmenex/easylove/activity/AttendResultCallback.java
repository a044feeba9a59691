/*
 * Receives the attend request's reply, which may arrive off the UI thread, and runs
 * AttendResultRunnable on the activity's UI thread, where toasts and finish are allowed.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class AttendResultCallback implements ApiCallback {
    final AttendDateClickListener owner;

    AttendResultCallback(AttendDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse result) {
        this.owner.activity.runOnUiThread(new AttendResultRunnable(this, result));
    }
}
