/*
 * A tap on the avatar opens the setting fragment's avatar helper photo dialog.
 */
package com.belmenex.easylove.feed;

import android.view.View;

class AvatarPhotoClickListener implements View.OnClickListener {
	final SettingFragment outer;

	AvatarPhotoClickListener(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.avatarHelper.showPhotoDialog();
	}
}
