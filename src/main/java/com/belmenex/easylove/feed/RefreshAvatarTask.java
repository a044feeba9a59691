/*
 * Runs applyAvatar off the UI thread so the file decode does not block it. There is no old bitmap
 * to free, and applyAvatar posts the image to the view.
 */
package com.belmenex.easylove.feed;

import android.os.AsyncTask;

class RefreshAvatarTask extends AsyncTask<Void, Void, Void> {
	final SettingFragment outer;

	RefreshAvatarTask(SettingFragment outer) {
		this.outer = outer;
	}

	protected Void refreshAvatarInBackground(Void... params) {
		outer.applyAvatar(null, false);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return refreshAvatarInBackground(params);
	}
}
