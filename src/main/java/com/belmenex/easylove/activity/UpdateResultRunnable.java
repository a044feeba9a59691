package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

/**
 * Reports the outcome of a preference update as a short toast. It creates a Toast, so post it to
 * the UI thread.
 */
class UpdateResultRunnable implements Runnable {

    final UpdateLovePreferenceCallback outer;
    private final BaseResponse val$result;

UpdateResultRunnable(UpdateLovePreferenceCallback updatelovepreferencecallback, BaseResponse baseresponse) {
outer = updatelovepreferencecallback;
val$result = baseresponse;
    }

    @Override
    public void run() {
        if (val$result.isOk()) {
            Toast.makeText(outer.activity, "修改成功", 0).show();
        } else {
            Toast.makeText(outer.activity, "修改失败", 0).show();
        }
    }

}
