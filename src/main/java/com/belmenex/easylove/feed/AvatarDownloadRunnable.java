/*
 * Starts loading the avatar from the picture's server URL with the activity's shared image loader
 * and the tag "tag". AvatarDownloadCallback then shows and saves the result.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.ImageLoaderHelper;

class AvatarDownloadRunnable implements Runnable {
	final SettingFragment outer;
	private final Picture user;

	AvatarDownloadRunnable(SettingFragment outer, Picture avatar) {
		this.outer = outer;
		this.user = avatar;
	}

	@Override
	public void run() {
		ImageLoaderHelper.getInstance(outer.activity).loadImage(user.getServerUrl(), "tag", new AvatarDownloadCallback(this, user));

	}
}
