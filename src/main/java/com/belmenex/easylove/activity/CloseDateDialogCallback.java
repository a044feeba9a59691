/*
 * Handles the close-date confirmation. Both buttons dismiss the dialog; confirm also sends a
 * LockDateRequest for the static currentDate, and CloseDateResultCallback receives the reply.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.api.request.LockDateRequest;
import com.belmenex.easylove.dialog.MessageCallback;
import com.belmenex.easylove.util.AppUtils;

class CloseDateDialogCallback implements MessageCallback {
    final CloseDateClickListener owner;

    CloseDateDialogCallback(CloseDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // The dialog is cancelled before the request goes out, so it is gone even if no reply
        // comes.
        this.owner.activity.closeDateDialog.cancel();
        // 关闭约会
        LockDateRequest lockRequest = new LockDateRequest();
        lockRequest.dating = DateDetailActivity.currentDate;
        AppUtils.getDefaultConfig().send(this.owner.activity, lockRequest,
                new CloseDateResultCallback(this));
    }

    @Override
    public void onCancel() {
        this.owner.activity.closeDateDialog.cancel();
    }

}
