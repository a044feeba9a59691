/*
 * Shows the activity's getUserInfoFailMsg as a short toast; BuddyInfoCallback posts it with
 * runOnUiThread so the toast is shown on the UI thread.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.widget.Toast;

class BuddyErrorToastRunnable implements Runnable {

	final BuddyInfoCallback callback;
	private final Context context;

	BuddyErrorToastRunnable(BuddyInfoCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context, callback.activity.getUserInfoFailMsg, Toast.LENGTH_SHORT).show();
	}
}
