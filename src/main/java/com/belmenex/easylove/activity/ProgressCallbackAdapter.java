package com.belmenex.easylove.activity;

import com.belmenex.easylove.dialog.MessageCallback;

/**
 * Confirming the dialog deletes the pending photo. Cancelling does nothing.
 */
class ProgressCallbackAdapter implements MessageCallback {

    final AddPhotoActivity owner;

ProgressCallbackAdapter(AddPhotoActivity addphotoactivity) {
owner = addphotoactivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        owner.deletePendingPhoto();
    }

}
