/*
 * Shows sayHiSuccessMsg as a short toast; SayHiMessageListener runs it on the UI thread after a
 * successful greeting.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class ShowSayHiToastRunnable implements Runnable {

	final SayHiMessageListener listener;

	ShowSayHiToastRunnable(SayHiMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Toast.makeText(listener.activity, listener.activity.sayHiSuccessMsg, Toast.LENGTH_SHORT).show();
	}
}
