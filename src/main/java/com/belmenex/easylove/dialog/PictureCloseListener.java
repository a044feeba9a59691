/*
 * Close-button listener for PictureUploadDialog; it cancels the dialog without reporting any
 * picture source.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class PictureCloseListener implements View.OnClickListener {
    final PictureUploadDialog dialog;

    PictureCloseListener(PictureUploadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
