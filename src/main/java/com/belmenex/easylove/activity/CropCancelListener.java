/*
 * Cancel button of the crop screen: it returns RESULT_CANCELED with no data to the caller and
 * closes the screen.
 */
package com.belmenex.easylove.activity;

import android.app.Activity;
import android.view.View;

class CropCancelListener implements View.OnClickListener {
    final CropImageActivity activity;

    CropCancelListener(CropImageActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
