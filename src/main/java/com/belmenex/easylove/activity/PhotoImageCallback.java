/*
 * Shows a downloaded pager photo in its ImageView without saving it; loadCachedImage uses it. A
 * null bitmap or a failed load keeps the placeholder set by instantiateItem.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.util.ImageLoadCallback;

class PhotoImageCallback implements ImageLoadCallback {

	final PhotoPagerAdapter adapter;
	private final ImageView imageView;

	PhotoImageCallback(PhotoPagerAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String imageUrl, Object bindData) {
		onBitmapLoaded(request, isImmediate, bitmap, imageUrl, (String) bindData);
	}

	public void onBitmapLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String imageUrl, String bindData) {
		if (bitmap != null) {
			// Unlike NetworkImageCallback, nothing is written to disk and no local path is stored
			// with the picture.
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageLoadFailed(VolleyError error, Object bindData) {
		onLoadError(error, (String) bindData);
	}

	public void onLoadError(VolleyError error, String bindData) {
	}
}
