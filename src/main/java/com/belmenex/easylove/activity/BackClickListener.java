/*
 * Closes the given screen on click, letting it act through onBeforeBack first.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// onBeforeBack runs before finish() on every click.
		activity.onBeforeBack();
		activity.finish();
	}
}
