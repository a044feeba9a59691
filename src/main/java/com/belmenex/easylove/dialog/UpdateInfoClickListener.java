/*
 * OK-button handler for CancelConfirmDialog: it starts UpdatePersonInfoActivity from the context
 * the dialog was created with, then cancels the dialog.
 */
package com.belmenex.easylove.dialog;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.UpdatePersonInfoActivity;

class UpdateInfoClickListener implements View.OnClickListener {

	final CancelConfirmDialog dialog;

	UpdateInfoClickListener(final CancelConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.callerContext,
				UpdatePersonInfoActivity.class);
		dialog.callerContext.startActivity(intent);
		dialog.cancel();

	}

}
