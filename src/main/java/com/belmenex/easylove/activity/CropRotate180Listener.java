/*
 * Button handler that turns the image in the crop view by 180 degrees and leaves the cropping to
 * CropImageTask.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class CropRotate180Listener implements View.OnClickListener {
    final CropImageActivity activity;

    CropRotate180Listener(CropImageActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        this.activity.cropImageView.rotateImage(180);
    }
}
