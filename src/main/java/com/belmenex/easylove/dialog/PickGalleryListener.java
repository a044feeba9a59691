/*
 * Reports PICK_FROM_GALLERY to the dialog's picture listener when one is set, then cancels the
 * dialog either way.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class PickGalleryListener implements View.OnClickListener {
    final PictureUploadDialog dialog;

    PickGalleryListener(PictureUploadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.pictureListener != null) {
            dialog.pictureListener.onSourceSelected(PictureUploadDialog.PICK_FROM_GALLERY);
        }
        // The cancel comes after the report, so the listener is notified while the dialog is still
        // showing.
        dialog.cancel();
    }
}
