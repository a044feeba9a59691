/*
 * Receives a pager photo downloaded by loadImage and hands any non-null bitmap to BitmapSaveTask,
 * which saves it, records its local path and shows it. Failed loads are ignored and the page keeps
 * its placeholder.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.ImageLoadCallback;

class NetworkImageCallback implements ImageLoadCallback {

	final PhotoPagerAdapter adapter;
	private final Picture photo;
	private final ImageView imageView;

	NetworkImageCallback(PhotoPagerAdapter adapter, Picture photo, ImageView imageView) {
		this.adapter = adapter;
		this.photo = photo;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String imageUrl, Object bindData) {
		// bindData must be a String, or the cast throws ClassCastException.
		onBitmapLoaded(request, isImmediate, bitmap, imageUrl, (String) bindData);
	}

	public void onBitmapLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String imageUrl, String bindData) {
		if (bitmap != null) {
			// The save runs in the task's doInBackground, off the thread that delivers this
			// callback.
			new BitmapSaveTask(this, bitmap, photo, imageView).execute();
		}
	}

	@Override
	public void onImageLoadFailed(VolleyError error, Object bindData) {
		onLoadError(error, (String) bindData);
	}

	public void onLoadError(VolleyError error, String bindData) {
	}
}
