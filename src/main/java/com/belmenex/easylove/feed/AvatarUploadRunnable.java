package com.belmenex.easylove.feed;

import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.ImageLoaderHelper;

class AvatarUploadRunnable implements Runnable {
	final SettingFragment outer;
	private final Picture user;

	AvatarUploadRunnable(SettingFragment outer, Picture avatar) {
		this.outer = outer;
		this.user = avatar;
	}

	@Override
	public void run() {
		ImageLoaderHelper.getInstance(outer.activity).loadImage(user.getServerUrl(), "tag", new AvatarUploadCallback(this, user));

	}
}
