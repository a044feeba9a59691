/*
 * Settings row handler that opens the love-preference editor as a plain launch. Because no result
 * is requested, the fragment's profile text is not refreshed on return.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.UpdateLovePreferenceActivity;

class PreferenceClickListener implements View.OnClickListener {
	final SettingFragment outer;

	PreferenceClickListener(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.getActivity(), UpdateLovePreferenceActivity.class);
		outer.startActivity(intent);
	}
}
