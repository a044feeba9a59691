/*
 * Handles the optional upgrade dialog: confirm closes it and hands over to the status-bar
 * notification flow, and cancel leaves things as they are.
 */
package com.belmenex.easylove.upgrade;

import com.belmenex.easylove.dialog.MessageCallback;

class NonCoercionDialogListener implements MessageCallback {
	final UpgradeManager manager;
	private final UpgradeInfo info;

	NonCoercionDialogListener(UpgradeManager manager, UpgradeInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void onConfirm() {
		// 取消之前的弹窗
		manager.cancelDialogs();

		// 弹出NotificationView
		manager.showNotification(info);
	}

	@Override
	public void onCancel() {
		// NOOP
	}
}
