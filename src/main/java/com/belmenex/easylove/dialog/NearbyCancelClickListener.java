/*
 * Click handler for the nearby search dialog's cancel button; it closes the dialog without
 * searching or saving anything.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class NearbyCancelClickListener implements View.OnClickListener {
	final NearbySearchDialog dialog;

	NearbyCancelClickListener(final NearbySearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
