/*
 * Applies an attend answer on the UI thread. On success it raises the date's attend count, redraws
 * the list and shows a success toast; on failure it only shows a failure toast.
 */
package com.belmenex.easylove.feed;

import android.widget.Toast;

import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class AttendResultRunnable implements Runnable {
    private final AttendDateRequest request;
    private final BaseResponse response;
    final AttendCallback outer;

    AttendResultRunnable(AttendCallback attendCallback, BaseResponse baseResponse, AttendDateRequest attendDateRequest) {
        super();
        this.outer = attendCallback;
        this.response = baseResponse;
        this.request = attendDateRequest;
    }

    @Override
    public void run() {
        if (response.isOk()) {
            // applyNum is the value shown in attendNumText. On failure it stays unchanged.
            request.dating.applyNum++; // 参加数+1
            // request.dating is the same object held in the adapter's list, so the redraw shows
            // the new count, for example 3 becomes 4.
            outer.outer.outer.notifyDataSetChanged();
            Toast.makeText(outer.outer.outer.owner.getActivity(), "申请参加成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(outer.outer.outer.owner.getActivity(), "申请参加失败", Toast.LENGTH_SHORT).show();
        }
    }
}
