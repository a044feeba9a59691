/*
 * Crops the shown image in the background and recycles the activity's source bitmap. On the UI
 * thread it then returns RESULT_OK with a hasBitmap flag. The cropped bitmap itself travels
 * through AppUtils' cached bitmap, not through the intent.
 */
package com.belmenex.easylove.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belmenex.easylove.util.AppUtils;

class CropImageTask extends AsyncTask<Void, Void, Bitmap> {
    final CropConfirmListener owner;

    CropImageTask(CropConfirmListener owner) {
        this.owner = owner;
    };

    @Override
    protected Bitmap doInBackground(Void... params) {
        long start = System.currentTimeMillis();
        Bitmap croppedImage = this.owner.activity.cropImageView.getCroppedImage();
        // The source is recycled only after getCroppedImage has returned.
        AppUtils.recycleBitmap(this.owner.activity.bitmap, this.owner.activity);
        System.gc();
        return croppedImage;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Intent intent = new Intent();

        if (bitmap != null) {
            intent.putExtra("hasBitmap", true);
            // 使用全局变量保存Bitmap
            AppUtils.setCachedBitmap(bitmap);
        } else {
            intent.putExtra("hasBitmap", false);
            // The cache is cleared on a null crop so the caller cannot read an earlier bitmap.
            AppUtils.setCachedBitmap(null);
        }

        this.owner.activity.cropImageView.setImageBitmap(null);
        this.owner.activity.setResult(Activity.RESULT_OK, intent);
        this.owner.activity.finish();
    }

}
