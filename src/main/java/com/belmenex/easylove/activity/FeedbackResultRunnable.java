/*
 * Reports the feedback result on the UI thread. Success shows a thank-you toast and closes the
 * feedback screen. Failure shows the server's message and keeps the screen open for another try.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

class FeedbackResultRunnable implements Runnable {
    final FeedbackResultCallback owner;

    private final BaseResponse result;

    FeedbackResultRunnable(FeedbackResultCallback owner, BaseResponse result) {
        this.owner = owner;

        this.result = result;
    }

    @Override
    public void run() {

        if (this.result.isOk()) {
            Toast.makeText(this.owner.owner.activity, "反馈成功，感谢您提供的宝贵意见！", Toast.LENGTH_SHORT).show();

            this.owner.owner.activity.finish();
        } else {
            Toast.makeText(this.owner.owner.activity, "反馈失败: " + this.result.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
