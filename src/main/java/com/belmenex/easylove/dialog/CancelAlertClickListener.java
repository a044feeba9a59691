/*
 * Click handler that cancels the CancelConfirmDialog it was built with, closing it without taking
 * any other action.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

// 取消并退出对话框
class CancelAlertClickListener implements View.OnClickListener {

	final CancelConfirmDialog dialog;

	CancelAlertClickListener(final CancelConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
