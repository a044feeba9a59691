/*
 * Shows the result of the attend request on the UI thread. Success shows a toast and then closes
 * the date detail screen. Failure shows a toast with the server's message and leaves the screen
 * open.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

class AttendResultRunnable implements Runnable {
    final AttendResultCallback owner;

    private final BaseResponse result;

    AttendResultRunnable(AttendResultCallback owner, BaseResponse result) {
        this.owner = owner;

        this.result = result;

    }

    @Override
    public void run() {
        if (this.result.isOk()) {
            Toast.makeText(this.owner.owner.activity, "赴约成功", Toast.LENGTH_SHORT).show();
            this.owner.owner.activity.finish();
        } else {
            Toast.makeText(this.owner.owner.activity, "赴约失败: " + this.result.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
