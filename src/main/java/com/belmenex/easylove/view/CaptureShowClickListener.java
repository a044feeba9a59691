/*
 * Holds the ImageCaptureView it was built for and calls setVisible(true) on it at every click,
 * whatever was clicked.
 */
package com.belmenex.easylove.view;

import android.view.View;

/**
 * Shows the capture view. Unlike the other buttons, this one needs no listener.
 */
class CaptureShowClickListener implements View.OnClickListener {
    final ImageCaptureView view;

    CaptureShowClickListener(ImageCaptureView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setVisible(true);
    }
}
