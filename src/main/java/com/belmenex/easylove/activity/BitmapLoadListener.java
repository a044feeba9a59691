/*
 * Image-load callback for one photo grid cell. When a bitmap arrives, it starts a LoadBitmapTask
 * that saves the image and shows it in the cell's ImageView. Failures are ignored.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.ImageLoadCallback;

class BitmapLoadListener implements ImageLoadCallback {
	final PhotoGridAdapter owner;
	private final Picture picture;

	private final ImageView imageView;

	BitmapLoadListener(PhotoGridAdapter owner,Picture picture, ImageView imageView) {
		this.owner=owner;
		this.picture = picture;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(com.android.volley.toolbox.ImageRequest request, boolean completed, Bitmap bitmap, String key, Object object) {
	      // The extra object is cast to String and passed on as the url, so callers must hand over
	      // a String or this throws ClassCastException.
	      onBitmapLoaded(request, completed, bitmap, key, (String) object);
	}
	public void onBitmapLoaded(com.android.volley.toolbox.ImageRequest request, boolean completed, Bitmap bitmap, String key, String url) {
		// A null bitmap starts no task, so the cell keeps whatever it already shows.
		if (bitmap != null) {
			new LoadBitmapTask(this,bitmap, picture, imageView).execute(new Void[0]);
		} 
	}

	@Override
	public void onImageLoadFailed(com.android.volley.VolleyError error, Object object) {
	      onLoadFailed(error, (String) object);
	}
	
	public void onLoadFailed(com.android.volley.VolleyError error, String url) {
	}


}
