/*
 * Shows the say-hi failure toast; both the context and the text sayHiFailMsg are reached through
 * the listener's activity field.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class SayHiFailToastRunnable implements Runnable {

	final SayHiMessageListener listener;

	SayHiFailToastRunnable(SayHiMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Shows the failure message; posted from onStatusChanged.
		Toast.makeText(listener.activity, listener.activity.sayHiFailMsg, Toast.LENGTH_SHORT).show();
	}
}
