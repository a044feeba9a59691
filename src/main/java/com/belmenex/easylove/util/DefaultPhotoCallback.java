/*
 * A no-op base for the photo callback. TakePhotoHelper calls isCaptureAllowed first, then one of
 * onPickCancelled, onPickFailed or onCropStart, later onBitmapReady, and PhotoUploadCallback
 * reports one of the two upload results.
 */
package com.belmenex.easylove.util;

import android.graphics.Bitmap;

import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.PictureItem;

/**
 * Told by TakePhotoHelper how a pick, crop and upload goes. Every step does nothing here, and a
 * capture is always allowed, so subclasses override only the steps they need.
 */
public class DefaultPhotoCallback {

	/**
	 * Asked when the user chooses the camera or the gallery; false stops the pick.
	 */
	public boolean isCaptureAllowed() {
		// Returning false makes onSourceSelected return before any camera or gallery screen
		// starts.
		return true;
	}

	public void onPickCancelled() {
	}

	public void onPickFailed() {
	}

	/**
	 * The photo was picked and goes to CropImageActivity.
	 */
	public void onCropStart() {
	}

	/**
	 * The cropped bitmap, before it is uploaded.
	 */
	public void onBitmapReady(Bitmap bitmap) {
	}

	/**
	 * Called off the UI thread, with the picture the server stored and the cropped bitmap.
	 */
	public void onPhotoUploaded(Picture picture, Bitmap bitmap) {
	}

	/**
	 * Called off the UI thread.
	 */
	public void onPhotoUploadFailed(PictureItem pictureItem, Bitmap bitmap) {
	}
}
