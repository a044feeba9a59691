/*
 * UI-thread step of UpdateInfoCallback: it shows a short toast saying the profile change succeeded
 * or failed.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

class UpdateResultToastRunnable implements Runnable {

    final UpdateInfoCallback owner;
    private final BaseResponse response;

UpdateResultToastRunnable(UpdateInfoCallback callback, BaseResponse response) {
owner = callback;
this.response = response;
    }

    @Override
    public void run() {
        // UpdateInfoCallback tests the same isOk before updating the store and current user, so
        // the toast always agrees with whether that update ran.
        if (response.isOk()) {
            Toast.makeText(owner.owner, "修改成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.owner, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

}
