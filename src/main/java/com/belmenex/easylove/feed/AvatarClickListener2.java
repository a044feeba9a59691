package com.belmenex.easylove.feed;

import android.view.View;

class AvatarClickListener2 implements View.OnClickListener {
	final SettingFragment outer;

	AvatarClickListener2(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.avatarHelper.showPhotoDialog();
	}
}
