/*
 * Click handler for the settings fragment's life-photo row. It opens the add-photo screen as a
 * plain launch and handles no result.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.AddPhotoActivity;

class AddPhotoClickListener implements View.OnClickListener {
	final SettingFragment outer;

	AddPhotoClickListener(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.getActivity(), AddPhotoActivity.class);
		outer.startActivity(intent);
	}
}
