/*
 * Reports the close request's result on the UI thread. Success shows a toast and finishes the date
 * detail screen. Failure shows a fixed toast without the server's message and keeps the screen
 * open.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

class CloseDateResultRunnable implements Runnable {
    final CloseDateResultCallback owner;

    private final BaseResponse result;

    CloseDateResultRunnable(CloseDateResultCallback owner, BaseResponse result) {
        this.owner = owner;

        this.result = result;
    }

    @Override
    public void run() {
        if (this.result.isOk()) {
            Toast.makeText(this.owner.owner.owner.activity, "关闭约会成功!", Toast.LENGTH_SHORT).show();

            this.owner.owner.owner.activity.finish();
        } else {
            Toast.makeText(this.owner.owner.owner.activity, "关闭约会失败!", Toast.LENGTH_SHORT).show();
        }

    }
}
