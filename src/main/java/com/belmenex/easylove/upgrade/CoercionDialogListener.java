/*
 * Handles the buttons of the mandatory upgrade dialog held by UpgradeManager, and the dialog's
 * state decides what confirm does.
 */
package com.belmenex.easylove.upgrade;

import com.belmenex.easylove.dialog.CoercionUpgradeDialog;
import com.belmenex.easylove.dialog.MessageCallback;

class CoercionDialogListener implements MessageCallback {
	final UpgradeManager manager;
	private final UpgradeInfo info;

	CoercionDialogListener(UpgradeManager manager, UpgradeInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void onConfirm() {
		// 更新弹窗状态
		if (manager.coercionDialog.getState() == CoercionUpgradeDialog.STATE_IDLE) {
			manager.coercionDialog.setState(CoercionUpgradeDialog.STATE_DOWNLOADING);

			manager.startUpgrade(manager.context, info);
		} else if (manager.coercionDialog.getState() == CoercionUpgradeDialog.STATE_WAITING) {
			manager.installUpgrade(manager.context, info);
		} else if (manager.coercionDialog.getState() == CoercionUpgradeDialog.STATE_ERROR) {
			manager.coercionDialog.setState(CoercionUpgradeDialog.STATE_DOWNLOADING);
			manager.startUpgrade(manager.context, info);
		}
	}

	@Override
	public void onCancel() {
		// Refusing a mandatory upgrade ends the whole app process instead of closing the dialog.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
