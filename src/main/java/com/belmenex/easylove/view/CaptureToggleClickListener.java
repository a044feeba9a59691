package com.belmenex.easylove.view;

import android.view.View;

/**
 * Shows the capture view. Unlike the other buttons, this one needs no listener.
 */
class CaptureToggleClickListener implements View.OnClickListener {
    final ImageCaptureView view;

    CaptureToggleClickListener(ImageCaptureView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setVisible(true);
    }
}
