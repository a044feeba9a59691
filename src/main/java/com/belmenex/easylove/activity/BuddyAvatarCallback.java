/*
 * Receives the avatar download for BuddyDetailActivity and puts a non-null bitmap into its avatar
 * view. A null bitmap or a failed load leaves the view as it was.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.util.ImageLoadCallback;

class BuddyAvatarCallback implements ImageLoadCallback {

	final BuddyDetailActivity activity;

	BuddyAvatarCallback(BuddyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String imageUrl, Object bindData) {
		// bindData is cast to String, so a caller binding any other type gets a
		// ClassCastException; null passes the cast.
		onBitmapLoaded(request, isImmediate, bitmap, imageUrl, (String) bindData);
	}

	public void onBitmapLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String imageUrl, String bindData) {
		if (bitmap != null) {
			activity.avatarView.setImageBitmap(bitmap);
			// The tag true marks the avatar view as now holding a loaded image.
			activity.avatarView.setTag(true);
		}
	}

	@Override
	public void onImageLoadFailed(VolleyError error, Object bindData) {
		onLoadError(error, (String) bindData);
	}

	public void onLoadError(VolleyError error, String bindData) {
	}
}
