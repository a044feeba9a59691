/*
 * Confirm button of the crop screen. Each click starts a new CropImageTask, which crops in the
 * background and returns the result.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class CropConfirmListener implements View.OnClickListener {
    final CropImageActivity activity;

    CropConfirmListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        CropImageTask cropImageTask = new CropImageTask(this);
        cropImageTask.execute();

    }

}
