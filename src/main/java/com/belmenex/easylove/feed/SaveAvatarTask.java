/*
 * Writes a downloaded avatar bitmap to a file in the background and records the path on the
 * picture. It stores the picture in the local user store, then redisplays the avatar through the
 * fragment.
 */
package com.belmenex.easylove.feed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.AppUtils;

class SaveAvatarTask extends AsyncTask<Void, Void, Void> {
	final AvatarDownloadCallback outer;
	private final Picture avatar;
	private final Bitmap bitmap;

	SaveAvatarTask(AvatarDownloadCallback outer, Picture avatar, Bitmap bitmap) {
		this.outer = outer;
		this.avatar = avatar;
		this.bitmap = bitmap;
	}

	protected Void saveAvatarInBackground(Void... params) {
		avatar.setLocalUrl(AppUtils.saveBitmap(bitmap, avatar.getUserId(), AppUtils.imageType));

		// 保持到本地数据库
		UserStore.savePicture(outer.outer.outer.activity, avatar);

		// The redisplay runs only if the file now exists. applyAvatar decodes the current user's
		// main picture from disk, not this bitmap, and is told not to free it.
		if (AppUtils.fileExists(avatar.getLocalUrl())) {
			outer.outer.outer.applyAvatar(bitmap, false);
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveAvatarInBackground(params);
	}
}
