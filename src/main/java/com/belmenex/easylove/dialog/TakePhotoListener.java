/*
 * Reports TAKE_PHOTO to the dialog's picture listener when one is set, then cancels the dialog
 * either way.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {
    final PictureUploadDialog dialog;

    TakePhotoListener(PictureUploadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.pictureListener != null) {
            dialog.pictureListener.onSourceSelected(PictureUploadDialog.TAKE_PHOTO);
        }
        dialog.cancel();
    }
}
