/*
 * Click handler for the dates search dialog's cancel button; it cancels the dialog without running
 * a search.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class DatesCancelClickListener implements View.OnClickListener {
	final DatesSearchDialog dialog;

	DatesCancelClickListener(final DatesSearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
