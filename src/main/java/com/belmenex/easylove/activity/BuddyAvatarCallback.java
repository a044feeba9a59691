package com.belmenex.easylove.activity;

import android.graphics.Bitmap;

import com.a.a.aa;
import com.a.a.a.r;
import com.belmenex.easylove.util.ImageLoadCallback;

class BuddyAvatarCallback implements ImageLoadCallback {

	final BuddyDetailActivity activity;

	BuddyAvatarCallback(BuddyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(r request, boolean isImmediate, Bitmap bitmap, String imageUrl, Object lParam) {
		onBitmapLoaded(request, isImmediate, bitmap, imageUrl, (String) lParam);
	}

	public void onBitmapLoaded(r request, boolean isImmediate, Bitmap bitmap, String imageUrl, String bitmapCacheKey) {
		if (bitmap != null) {
			activity.avatarView.setImageBitmap(bitmap);
			activity.avatarView.setTag(true);
		}
	}

	@Override
	public void onImageLoadFailed(aa error, Object lParam) {
		onLoadError(error, (String) lParam);
	}

	public void onLoadError(aa error, String bitmapCacheKey) {
	}
}
