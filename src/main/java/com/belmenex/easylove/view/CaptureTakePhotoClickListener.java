/*
 * Holds its ImageCaptureView and, on each click, passes that view and its takePhotoButton to the
 * listener read at that moment, not the clicked view v.
 */
package com.belmenex.easylove.view;

import android.view.View;

/**
 * Reports the take-photo button as the primary click. Ignored when no listener is set.
 */
class CaptureTakePhotoClickListener implements View.OnClickListener {
    final ImageCaptureView view;

    CaptureTakePhotoClickListener(ImageCaptureView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            this.view.listener.onPrimaryClick(this.view, this.view.takePhotoButton);
        }

    }
}
