/*
 * Cancels BuddyDetailActivity's outstanding requests and then opens BuddyPhotoActivity; the detail
 * activity itself stays open.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

class OpenBuddyPhotosClickListener implements View.OnClickListener {

	final BuddyDetailActivity activity;

	OpenBuddyPhotosClickListener(BuddyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelRequests();
		Intent intent = new Intent(activity, BuddyPhotoActivity.class);
		activity.startActivity(intent);
	}
}
