/*
 * Receives the answer to a thumb-up request and, while the fragment still has an activity, posts
 * the result handling to the UI thread together with the original request.
 */
package com.belmenex.easylove.feed;

import android.app.Activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ThumbupDateRequest;

class ThumbUpCallback implements ApiCallback {
    private final ThumbupDateRequest request;
    final ThumbUpClickListener outer;

    ThumbUpCallback(ThumbUpClickListener thumbUpClickListener, ThumbupDateRequest thumbupDateRequest) {
        super();
        this.outer = thumbUpClickListener;
        this.request = thumbupDateRequest;
    }

    @Override
    public void onResult(AbsRequest absRequest, BaseResponse baseResponse) {
        // A fragment detached before the answer came has no activity left to show it.
        Activity activity = outer.outer.owner.getActivity();
        if (activity != null) {
            // The request goes along so that the runnable can raise the count on the same Dating
            // that the row shows.
            activity.runOnUiThread(new ThumbUpResultRunnable(this, baseResponse, request));
        }
    }
}
