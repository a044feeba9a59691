/*
 * Receives clicks on the three buttons of an ImageCaptureView. Each call passes the view and the
 * button that was clicked.
 */
package com.belmenex.easylove.view;

import android.widget.Button;

public interface ImageCaptureCallback {
    void onPrimaryClick(ImageCaptureView view, Button button);

    void onSecondaryClick(ImageCaptureView view, Button button);

    void onTertiaryClick(ImageCaptureView view, Button button);
}
