/*
 * Forwards clicks on its view to BuddyDetailActivity without looking at which view was clicked;
 * the only state it keeps is that activity.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class TelnoClickListener implements View.OnClickListener {

	final BuddyDetailActivity activity;

	TelnoClickListener(BuddyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same handler as the other action buttons: onChatClick on the activity.
		this.activity.onChatClick();
	}
}
