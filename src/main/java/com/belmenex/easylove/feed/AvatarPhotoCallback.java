/*
 * Gets the results of picking and uploading an avatar photo for the setting fragment. UI work is
 * posted only while the activity exists and isn't finishing.
 */
package com.belmenex.easylove.feed;

import android.graphics.Bitmap;

import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.PictureItem;
import com.belmenex.easylove.util.DefaultPhotoCallback;

class AvatarPhotoCallback extends DefaultPhotoCallback {
	final SettingFragment outer;

	AvatarPhotoCallback(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		// A missing or finishing activity means the new bitmap is dropped without being shown.
		if (!(outer.activity == null || outer.activity.isFinishing())) {
			outer.activity.runOnUiThread(new AvatarSetRunnable(this, bitmap));
		}
	}

	@Override
	public void onPhotoUploadFailed(PictureItem pictureItem, Bitmap bitmap) {
		if (!(outer.activity == null ||  outer.activity.isFinishing())) {
			outer.activity.runOnUiThread(new UploadFailedRunnable(this, bitmap));
		}

		// 将原有的图片设置回去
		outer.applyAvatar(null, false);
	}

	@Override
	public void onPhotoUploaded(Picture picture, Bitmap bitmap) {
		// Called on whatever thread reports the upload. The new bitmap is applied with true, where
		// a failure uses null and false.
		outer.applyAvatar(bitmap, true);
	}
}
