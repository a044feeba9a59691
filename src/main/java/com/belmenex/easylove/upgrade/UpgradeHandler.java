/*
 * Runs on the main looper and turns download messages into UI updates, choosing the target from
 * manager.state. An optional upgrade updates the status-bar notification, and a mandatory one
 * updates the blocking dialog. Messages come from DownloadCallback and from UpgradeManager's
 * startUpgrade and installUpgrade, and are ignored in the NoNeedUpgrade state.
 */
package com.belmenex.easylove.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belmenex.easylove.R;
import com.belmenex.easylove.dialog.CoercionUpgradeDialog;

/**
 * <p>
 * 处理下载中，完成和失败事件
 * </p>
 */
class UpgradeHandler extends Handler {
	final UpgradeManager manager;

	UpgradeHandler(UpgradeManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (manager.state == UpgradeState.NonCoercionUpgrade) {
			if (UpgradeManager.MSG_PROGRESS == msg.what) {
				int progress = msg.arg1;
				// 更新进度
				manager.notification.contentView.setProgressBar(
						R.id.upgrade_progress_bar, 100, progress, false);
				// Depends on manager.notification, which showNotification sets before starting the
				// download; posting again under the same ID refreshes the shown notification.
				manager.notificationManager.notify(UpgradeManager.NOTIFICATION_ID,
						manager.notification);
			} else if (UpgradeManager.MSG_DOWNLOAD_DONE == msg.what
					|| UpgradeManager.MSG_DOWNLOAD_FAILED == msg.what) {
				// Done and failed both remove the ongoing notification; the install after success
				// is started by DownloadCallback.
				manager.notificationManager.cancel(UpgradeManager.NOTIFICATION_ID);
			}
		} else {
			if (manager.state == UpgradeState.CoercionUpgrade) {
				// The dialog is null after cancelDialogs, and messages are then dropped.
				if (manager.coercionDialog != null) {
					if (UpgradeManager.MSG_PROGRESS == msg.what) {
						int progress = msg.arg1;
						manager.coercionDialog.updateProgress(100, progress);
					} else if (UpgradeManager.MSG_DOWNLOAD_DONE == msg.what) {
						manager.coercionDialog.updateProgress(100, 100);
						// WAITING makes CoercionDialogListener treat the next confirm as install.
						manager.coercionDialog.setState(CoercionUpgradeDialog.STATE_WAITING);
					} else if (UpgradeManager.MSG_DOWNLOAD_FAILED == msg.what) {
						manager.coercionDialog.setState(CoercionUpgradeDialog.STATE_ERROR);
					}
				}
			}
		}
	}
}
