/*
 * Reads ImageCaptureView's package-visible listener and cancelButton fields at click time, so a
 * listener set after construction is still used.
 */
package com.belmenex.easylove.view;

import android.view.View;

/**
 * Shows the view again, then reports the cancel button as the tertiary click. With no listener,
 * neither step runs.
 */
class CaptureCancelButtonClickListener implements View.OnClickListener {
    final ImageCaptureView view;

    CaptureCancelButtonClickListener(ImageCaptureView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            // The view is made visible before the listener is told, so the listener already sees
            // it shown.
            this.view.setVisible(true);
            this.view.listener.onTertiaryClick(this.view, this.view.cancelButton);
        }

    }
}
