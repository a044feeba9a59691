/*
 * Holds its ImageCaptureView and reads that view's listener and pickFromGalleryButton on each
 * click, so later changes to them take effect.
 */
package com.belmenex.easylove.view;

import android.view.View;

/**
 * Reports the pick-from-gallery button as the secondary click. Ignored when no listener is set.
 */
class CaptureGalleryClickListener implements View.OnClickListener {
    final ImageCaptureView view;

    CaptureGalleryClickListener(ImageCaptureView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            this.view.listener.onSecondaryClick(this.view, this.view.pickFromGalleryButton);
        }

    }
}
