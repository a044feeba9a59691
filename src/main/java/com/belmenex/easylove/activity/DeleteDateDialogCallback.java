/*
 * Handles the delete confirmation. Either button dismisses the dialog; confirm also sends a
 * DeleteDateRequest for the static currentDate, and DeleteDateResultCallback receives the reply.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.api.request.DeleteDateRequest;
import com.belmenex.easylove.dialog.MessageCallback;
import com.belmenex.easylove.util.AppUtils;

class DeleteDateDialogCallback implements MessageCallback {
    final DeleteDateClickListener owner;

    DeleteDateDialogCallback(DeleteDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before sending, so it does not stay up while the request runs.
        this.owner.activity.deleteDateDialog.cancel();

        DeleteDateRequest request = new DeleteDateRequest();
        request.dating = DateDetailActivity.currentDate;
        AppUtils.getDefaultConfig().send(this.owner.activity, request,
                new DeleteDateResultCallback(this));
    }

    @Override
    public void onCancel() {
        this.owner.activity.deleteDateDialog.cancel();
    }

}
