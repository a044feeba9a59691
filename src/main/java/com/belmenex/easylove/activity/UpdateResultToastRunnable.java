package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

/**
 * Same toast report as UpdateResultRunnable, for the person-info update. It must run on the UI
 * thread.
 */
class UpdateResultToastRunnable implements Runnable {

    final UpdateInfoCallback owner;
    private final BaseResponse val$baseresponse;

UpdateResultToastRunnable(UpdateInfoCallback updateinfocallback, BaseResponse baseresponse) {
owner = updateinfocallback;
val$baseresponse = baseresponse;
    }

    @Override
    public void run() {
        if (val$baseresponse.isOk()) {
            Toast.makeText(owner.owner, "修改成功", 0).show();
        } else {
            Toast.makeText(owner.owner, "修改失败", 0).show();
        }
    }

}
