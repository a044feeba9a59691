/*
 * Receives the answer to an attend request and hands it to the UI thread, together with the
 * request, so the result step can update the same date.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class AttendCallback implements ApiCallback {
    private final AttendDateRequest request;
    final AttendClickListener outer;

    AttendCallback(AttendClickListener attendClickListener, AttendDateRequest attendDateRequest) {
        super();
        this.outer = attendClickListener;
        this.request = attendDateRequest;
    }

    @Override
    public void onResult(AbsRequest absRequest, BaseResponse baseResponse) {
        // AttendResultRunnable shows toasts and refreshes the adapter, so it is posted to the UI
        // thread and not run here.
        outer.outer.owner.getActivity().runOnUiThread(new AttendResultRunnable(this, baseResponse, request));
    }
}
