/*
 * Puts a downloaded bitmap into one fixed ImageView of BuddyDetailActivity. A null bitmap or a
 * failed load leaves the view's current image in place.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.util.ImageLoadCallback;

class ImageViewCallback implements ImageLoadCallback {

	final BuddyDetailActivity activity;
	private final ImageView imageView;

	ImageViewCallback(BuddyDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String imageUrl, Object bindData) {
		// The String cast throws ClassCastException for any other bindData type, while null
		// passes.
		onBitmapLoaded(request, isImmediate, bitmap, imageUrl, (String) bindData);
	}

	public void onBitmapLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String imageUrl, String bindData) {
		if (bitmap != null) {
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
