/*
 * Links AddPhotoActivity's delete confirm dialog to the screen's deletePendingPhoto.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.dialog.MessageCallback;

/**
 * Confirming the dialog deletes the pending photo. Cancelling does nothing.
 */
class DeletePhotoDialogCallback implements MessageCallback {

    final AddPhotoActivity owner;

DeletePhotoDialogCallback(AddPhotoActivity activity) {
owner = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Deletes whatever the screen holds as pending when confirm is pressed, not when the
        // dialog opened.
        owner.deletePendingPhoto();
    }

}
