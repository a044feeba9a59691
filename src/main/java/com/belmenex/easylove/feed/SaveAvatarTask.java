package com.belmenex.easylove.feed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.AppUtils;

class SaveAvatarTask extends AsyncTask<Void, Void, Void> {
	final AvatarUploadCallback outer;
	private final Picture user;
	private final Bitmap bitmap;

	SaveAvatarTask(AvatarUploadCallback outer, Picture avatar, Bitmap bitmap) {
		this.outer = outer;
		this.user = avatar;
		this.bitmap = bitmap;
	}

	protected Void saveAvatarInBackground(Void... params) {
		user.setLocalUrl(AppUtils.saveBitmap(bitmap, user.getUserId(), 1));

		// 保持到本地数据库
		UserStore.savePicture(outer.outer.outer.activity, user);

		if (AppUtils.fileExists(user.getLocalUrl())) {
			outer.outer.outer.applyAvatar(bitmap, false);
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveAvatarInBackground(params);
	}
}
