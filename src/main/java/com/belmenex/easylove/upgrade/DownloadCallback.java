/*
 * Receives download events from ApiService.transferFile and posts them as messages to the
 * manager's main-looper handler, so that UpgradeHandler updates the dialog or notification on the
 * UI thread.
 */
package com.belmenex.easylove.upgrade;

import android.os.Message;

import com.belmenex.easylove.net.TransferListener;

import java.io.File;

/**
 * <p>
 * APK网络下载回调
 * </p>
 */
class DownloadCallback implements TransferListener {
	final UpgradeManager manager;
	private final UpgradeInfo info;

	DownloadCallback(UpgradeManager manager, UpgradeInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void onProgress(long totalSize, long byteReaded, File file) {
		// 下载成功
		if (file != null) {
			Message msg = Message.obtain(manager.handler);
			msg.what = UpgradeManager.MSG_DOWNLOAD_DONE;
			manager.handler.sendMessage(msg);

			// 如果是非强制升级，则更新完成后自动启动安装
			if (manager.state == UpgradeState.NonCoercionUpgrade) {
				manager.installUpgrade(manager.context, info);
			}
		} else {
			// When the total is unknown (0), a size of 20 MiB is assumed: 5 MiB read gives
			// 5242880*100/20971520 = 25.
			long p = byteReaded * 100 / (totalSize == 0L ? 20 * 1024 * 1024 : totalSize);
			Message msg = Message.obtain(manager.handler);
			msg.what = UpgradeManager.MSG_PROGRESS;
			msg.arg1 = (int) p;
			manager.handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Throwable ex) {
		Message msg = Message.obtain(manager.handler);
		msg.what = UpgradeManager.MSG_DOWNLOAD_FAILED;
		manager.handler.sendMessage(msg);
	}
}
