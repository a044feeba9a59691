/*
 * Applies a thumb-up answer on the UI thread. On success it raises the date's like count, redraws
 * the list and shows a success toast; on failure it only shows a failure toast.
 */
package com.belmenex.easylove.feed;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ThumbupDateRequest;

class ThumbUpResultRunnable implements Runnable {
    private final ThumbupDateRequest request;
    private final BaseResponse response;
    final ThumbUpCallback outer;

    ThumbUpResultRunnable(ThumbUpCallback thumbUpCallback, BaseResponse baseResponse, ThumbupDateRequest thumbupDateRequest) {
        super();
        this.outer = thumbUpCallback;
        this.response = baseResponse;
        this.request = thumbupDateRequest;
    }

    @Override
    public void run() {
        if (response.isOk()) {
            // upNum is the value shown in thumbUpNumText. On failure it stays unchanged.
            request.dating.upNum++; // 点赞加1
            // The redraw reads upNum again from the shared Dating, so a count of 7 is shown as 8.
            outer.outer.outer.notifyDataSetChanged();
            Toast.makeText(outer.outer.outer.owner.getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(outer.outer.outer.owner.getActivity(), "点赞失败", Toast.LENGTH_SHORT).show();
        }
    }
}
