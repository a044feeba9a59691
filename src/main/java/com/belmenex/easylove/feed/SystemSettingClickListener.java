/*
 * Settings row handler that opens the system-settings activity from the fragment's host activity,
 * as a plain launch with no result.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.SystemSettingActivity;

class SystemSettingClickListener implements View.OnClickListener {
	final SettingFragment outer;

	SystemSettingClickListener(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.getActivity(), SystemSettingActivity.class);
		outer.startActivity(intent);
	}
}
