/*
 * Button handler that turns the image in the crop view by 90 degrees on each click.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class CropRotate90Listener implements View.OnClickListener {
    final CropImageActivity activity;

    CropRotate90Listener(CropImageActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        this.activity.cropImageView.rotateImage(90);
    }
}
