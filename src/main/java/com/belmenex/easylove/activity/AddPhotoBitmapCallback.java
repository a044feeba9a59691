/*
 * Drives AddPhotoActivity's busy state through one photo pick, crop and upload cycle.
 * isCaptureAllowed sets owner.isUploading so that only one cycle runs at a time, and onCropStart
 * shows the loading indicator. Each way a cycle can end (upload success or failure, pick cancelled
 * or failed) clears the flag and hides the indicator. The visible result, either a new grid item
 * or a failure toast, is posted with runOnUiThread.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.PictureItem;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DefaultPhotoCallback;

class AddPhotoBitmapCallback extends DefaultPhotoCallback {

    /**
     * Activity whose isUploading flag, loading state and photo list this callback changes.
     */
    final AddPhotoActivity owner;

AddPhotoBitmapCallback(AddPhotoActivity activity) {
owner = activity;
    }

    @Override
    public void onPhotoUploadFailed(PictureItem pictureItem, Bitmap bitmap) {
        // Clearing the flag is what lets the next isCaptureAllowed call return true again.
        owner.isUploading = false;
        owner.updateLoadingState(false);
        // A null bitmap is skipped; otherwise it is handed to AppUtils.recycleBitmap, since this
        // callback keeps no reference to it.
        if (bitmap != null) {
            AppUtils.recycleBitmap(bitmap, owner);
        }
        owner.runOnUiThread(new UploadFailToastRunnable(this));
    }

    @Override
    public void onPhotoUploaded(Picture picture, Bitmap bitmap) {
        owner.isUploading = false;
        owner.updateLoadingState(false);
        if (bitmap != null) {
            AppUtils.recycleBitmap(bitmap, owner);
        }
        // Adding the picture and notifying the adapter both happen inside one runnable on the UI
        // thread.
        owner.runOnUiThread(new AddPhotoItemRunnable(this, picture));
    }

    @Override
    public boolean isCaptureAllowed() {
        // Check-and-set gate: while a cycle runs, a request gets a long toast asking the user to
        // wait and returns false; otherwise the flag is set and true returned. For example, two
        // quick taps yield true, then false.
        if (owner.isUploading) {
            Toast.makeText(owner, "当前正在处理图片，请稍后！", Toast.LENGTH_LONG).show();
            return false;
        } else {
            owner.isUploading = true;
            return true;
        }
    }

    @Override
    public void onCropStart() {
        // Only changes the loading state; isUploading was already set by isCaptureAllowed.
        owner.updateLoadingState(true);
    }

    @Override
    public void onPickCancelled() {
        // A cancelled or failed pick ends the cycle the same way an upload does, but shows no
        // toast and has no bitmap to recycle.
        owner.isUploading = false;
        owner.updateLoadingState(false);
    }

    @Override
    public void onPickFailed() {
        owner.isUploading = false;
        owner.updateLoadingState(false);
    }

}
