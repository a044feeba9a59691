/*
 * Settings row handler that starts the feedback activity from the fragment's host activity. It
 * does not wait for a result.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
	final SettingFragment outer;

	FeedbackClickListener(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.getActivity(), FeedbackActivity.class);
		outer.startActivity(intent);
	}
}
