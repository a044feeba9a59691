/*
 * Decodes a camera file or a gallery content URI into a bitmap sized for the crop screen, off the
 * UI thread. A first, bounds-only pass reads the source size.
 * CropImageActivity.calculateSampleSize then picks a sample size, and that size is doubled if the
 * image is still wider than the screen. The second pass decodes the pixels, and images that were
 * not sampled are then scaled to the screen. onPostExecute hands the bitmap to the activity and
 * shows the crop view.
 */
package com.belmenex.easylove.activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.belmenex.easylove.AppConstants;

import java.io.IOException;
import java.io.InputStream;

class BitmapDecodeTask extends AsyncTask<Void, Void, Bitmap> {
    final CropImageActivity activity;
    private final int sourceType;

    private final Uri uri;

    BitmapDecodeTask(CropImageActivity activity, int sourceType, Uri uri) {
        this.activity = activity;
        this.sourceType = sourceType;
        this.uri = uri;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no pixels are allocated.
        opts.inJustDecodeBounds = true;
        // Stays 0 if the source type is neither camera nor gallery, or if the stream fails to
        // open.
        int sourceWidth = 0;
        int sourceHeight = 0;

        if (this.sourceType == AppConstants.REQUEST_CAMERA) {
            BitmapFactory.decodeFile(uri.getPath(), opts);
            sourceWidth = opts.outWidth;
            sourceHeight = opts.outHeight;
        } else {
            if (this.sourceType == AppConstants.REQUEST_GALLERY) {
                ContentResolver resolver = activity.getContentResolver();
                try (InputStream in = resolver.openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, opts);
                    sourceWidth = opts.outWidth;
                    sourceHeight = opts.outHeight;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // New options are created so that the second pass decodes pixels.
        opts = new BitmapFactory.Options();

        opts.inSampleSize = activity.calculateSampleSize(sourceWidth, sourceHeight);

        // sampled means calculateSampleSize already shrank the image, so the later screen scaling is
        // skipped.
        boolean sampled = false;
        if (opts.inSampleSize != 1) {
            sampled = true;
            // Tracks the size after sampling; for example, 4000x3000 with sample size 4 becomes
            // 1000x750.
            sourceWidth = sourceWidth / opts.inSampleSize;
            sourceHeight = sourceHeight / opts.inSampleSize;
        }

        // 防止尺寸过大
        int msize = Math.max(sourceWidth, sourceHeight);
        if (activity.isWiderThanScreen(msize)) {
            // Doubles whatever sample size was picked, so 1 becomes 2 and 4 becomes 8. sampled is
            // not updated here, so a size of 1 that is doubled still gets the screen scaling.
            opts.inSampleSize *= 2;
        }

        Bitmap bitmap = null;
        if (this.sourceType == AppConstants.REQUEST_CAMERA) {
            bitmap = BitmapFactory.decodeFile(uri.getPath(), opts);
        } else {
            if (this.sourceType == AppConstants.REQUEST_GALLERY) {
                ContentResolver resolver = activity.getContentResolver();
                try (InputStream in = resolver.openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 未经采样缩小的图片再按屏幕尺寸缩放
        if ((!(bitmap == null)) && !sampled) {
            bitmap = activity.scaleBitmapToScreen(bitmap);
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The activity keeps this bitmap so CropImageTask can recycle it after cropping. A null
        // decode still makes the empty crop view visible.
        activity.bitmap = bitmap;
        activity.cropImageView.setImageBitmap(bitmap);
        activity.cropImageView.setVisibility(View.VISIBLE);
    }

}
