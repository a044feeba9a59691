/*
 * Gets the outcome of the avatar image load started by AvatarDownloadRunnable. The untyped tag is
 * cast to String before the avatar-specific methods run. On success the bitmap is shown in the
 * setting fragment's avatar view and handed to SaveAvatarTask together with the picture.
 */
package com.belmenex.easylove.feed;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.ImageLoadCallback;

class AvatarDownloadCallback implements ImageLoadCallback {
	final AvatarDownloadRunnable outer;
	private final Picture user;

	AvatarDownloadCallback(AvatarDownloadRunnable outer, Picture avatar) {
		this.outer = outer;
		this.user = avatar;
	}

	@Override
	public void onImageLoadFailed(VolleyError error, Object tag) {
		// The loader gets the fixed String "tag" from AvatarDownloadRunnable, so the cast holds
		// for that request.
		String requestTag = (String) tag;
		onAvatarLoadFailed(error, requestTag);
	}

	public void onAvatarLoadFailed(VolleyError error, String requestTag) {

	}

	@Override
	public void onImageLoaded(ImageRequest imageRequest, boolean fromCache,
							  Bitmap bitmap, String url, Object tag) {
		String requestTag = (String) tag;
		onAvatarLoaded(imageRequest, fromCache, bitmap, url, requestTag);
	}

	public void onAvatarLoaded(ImageRequest imageRequest, boolean fromCache,
							  Bitmap bitmap, String url, String tag) {
		// A null bitmap is ignored: the view keeps its image and nothing is saved.
		if (bitmap != null) {
			// outer.outer is the SettingFragment that started the download.
			outer.outer.avatarView.setImageBitmap(bitmap);

			new SaveAvatarTask(this, user, bitmap).execute();
		}
	}
}
