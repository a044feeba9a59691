/*
 * Shows a short toast saying the love-preference change succeeded or failed, based on result.isOk,
 * using the activity held by UpdateLovePreferenceCallback as context.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

class UpdateResultRunnable implements Runnable {

    final UpdateLovePreferenceCallback owner;
    private final BaseResponse result;

UpdateResultRunnable(UpdateLovePreferenceCallback callback, BaseResponse result) {
owner = callback;
this.result = result;
    }

    @Override
    public void run() {
        // The check uses the same response the callback received, so the message matches that
        // request's outcome.
        if (result.isOk()) {
            Toast.makeText(owner.activity, "修改成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.activity, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

}
