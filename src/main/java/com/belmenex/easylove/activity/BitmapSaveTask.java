/*
 * Saves a freshly downloaded pager photo to disk and then shows it. doInBackground writes the
 * bitmap through AppUtils, records the resulting file path on the Picture and stores the picture,
 * and onPostExecute shows the same bitmap on the UI thread. Once the path is saved, a later
 * PhotoPagerAdapter.loadImage finds the file and decodes it instead of downloading again.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.AppUtils;

class BitmapSaveTask extends AsyncTask<Void, Void, Bitmap> {

	final NetworkImageCallback callback;
	private final Bitmap bitmap;
	private final Picture photo;
	private final ImageView imageView;

	BitmapSaveTask(NetworkImageCallback callback, Bitmap bitmap, Picture photo, ImageView imageView) {
		this.callback = callback;
		this.bitmap = bitmap;
		this.photo = photo;
		this.imageView = imageView;
	}

	// Writes the downloaded bitmap to disk and stores the local path with the picture.
	protected Bitmap saveBitmap(Void... params) {
		String localUrl = AppUtils.saveBitmap(bitmap, photo.getUserId(), AppUtils.imageType);
		photo.setLocalUrl(localUrl);
		// Storing the picture makes the new local path available to later loads.
		UserStore.savePicture(callback.adapter.activity.getApplicationContext(), photo);
		return bitmap;
	}

	protected void showBitmap(Bitmap result) {
		// If the activity reports the view as invalid, the bitmap is not shown and is recycled
		// instead.
		if (!callback.adapter.activity.isViewValid(imageView)) {
			AppUtils.recycleBitmap(result, callback.adapter.activity);
		} else {
			imageView.setImageBitmap(result);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return saveBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
}
