/*
 * Coordinates in-app upgrades through one shared instance. init must run first to store the
 * context, texts and notification service. checkUpgrade then compares the installed version code
 * with UpgradeInfo, records the outcome in state and shows a blocking or an optional dialog.
 * Downloads go through ApiService into files under the external storage zzr folder, and progress,
 * done and failed messages go to a main-looper UpgradeHandler, which reads state to update the
 * dialog or notification. A finished APK is checked with PackageManager before the installer is
 * launched.
 */
package com.belmenex.easylove.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.belmenex.easylove.R;
import com.belmenex.easylove.activity.StartActivity;
import com.belmenex.easylove.dialog.CoercionUpgradeDialog;
import com.belmenex.easylove.dialog.MessageDialog;
import com.belmenex.easylove.net.ApiService;
import com.belmenex.easylove.util.AppUtils;

import java.io.File;
import java.util.Date;

public class UpgradeManager {

	// 通知栏通知ID
	static int NOTIFICATION_ID = 0;
	// 下载进度消息ID
	static int MSG_PROGRESS = 0;
	// 下载完成消息ID
	static int MSG_DOWNLOAD_DONE = 1;
	// 下载失败消息ID
	static int MSG_DOWNLOAD_FAILED = 2;

	/**
	 * Created lazily by the synchronized getInstance, so only one instance is ever made.
	 */
	private static UpgradeManager instance;

	private static String TAG = "UpgradeManager";
	// 网络请求接口
	private ApiService apiService;

	// 强制升级弹窗
	CoercionUpgradeDialog coercionDialog;
	// 非强制升级弹窗
	private MessageDialog nonCoercionDialog;
	// 非强制升级弹窗标题
	private String nonCoercionTitle;
	// 强制升级弹窗标题
	private String coercionTitle;
	// 通知提示文字
	private String upgradeDesc;
	// 状态
	UpgradeState state;

	// 应用上下文
	Context context;
	// 升级消息响应
	Handler handler = new UpgradeHandler(this, Looper.getMainLooper());

	// 升级需要的通知
	Notification notification;
	// 通知管理器
	NotificationManager notificationManager;
	private String okText;
	private String cancelText;

	private UpgradeManager() {
		apiService = AppUtils.getDefaultConfig();
	}

	/**
	 * 获取升级管理器
	 * 
	 * @return
	 */
	public synchronized static UpgradeManager getInstance() {
		if (null == instance) {
			instance = new UpgradeManager();
		}

		return instance;
	}

	/**
	 * 启动升级
	 * 
	 * @param context
	 * @param info
	 */
	void startUpgrade(Context context, UpgradeInfo info) {
		// 检查APK是否已存在
		if (prepareApk(info, false)) {
			// A valid APK that is already saved skips the download and is reported as done at
			// once, which moves the mandatory dialog to WAITING.
			Message msg = Message.obtain(handler);
			msg.what = MSG_DOWNLOAD_DONE;
			handler.sendMessage(msg);
		} else {
			startDownload(info);
		}
	}

	/**
	 * 安装APK
	 * 
	 * @param file
	 * @param context
	 */
	private void installApk(File file, Context context) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(android.content.Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * Returns true only when the final APK exists and parses, and installs it first when install
	 * is true; a file that does not parse is deleted together with its temp_ partial, so the next
	 * download starts from zero.
	 */
	private boolean prepareApk(UpgradeInfo info, boolean install) {
		boolean exists = false;
		// 检查APK是否已存在
		File apkFile = new File(Environment.getExternalStorageDirectory(),
				"/zzr/" + info.getApkName());
		if (apkFile.exists()) {
			// 检查apk是否可以正常安装
			if (isValidApkFile(apkFile.getAbsolutePath())) {
				// 安装APK
				if (install) {
					installApk(apkFile, context);
				}

				exists = true;
			} else {
				// 删除无效文件
				try {
					apkFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 删除缓存文件
				deleteTempFile(context, info);
			}
		}

		return exists;
	}

	/**
	 * 使用PackageManager验证apk是否有效
	 * 
	 * @param absolutePath
	 * @return
	 */
	private boolean isValidApkFile(String absolutePath) {
		String apkName = "";
		if (!"".equals(absolutePath)) {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo info = packageManager.getPackageArchiveInfo(
					absolutePath, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				apkName = info.applicationInfo.packageName;
			}
		}

		// Valid means getPackageArchiveInfo could read a package name, so an empty path or an
		// unreadable archive gives false.
		return !"".equals(apkName) && apkName != null;
	}

	/**
	 * 获取应用版本号
	 * 
	 * @param context
	 * @return
	 */
	private int getVersionCode(Context context) {
		// Falls back to 0 if the app's own package is not found, so any positive server version
		// counts as newer.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 删除缓存文件
	 * 
	 * @param context
	 * @param info
	 */
	private void deleteTempFile(Context context, UpgradeInfo info) {
		// 删除缓存文件
		File tempApkFile = new File(Environment.getExternalStorageDirectory(),
				"/zzr/temp_" + info.getApkName());
		if (tempApkFile.exists()) {
			try {
				tempApkFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 在状态栏显示升级下载通知
	 */
	@SuppressWarnings("deprecation")
    void showNotification(UpgradeInfo info) {
		// 检查APK是否已存在
		if (prepareApk(info, true)) {
			// 安装APK
			return;
		}

		// Builds a custom notification whose progress bar UpgradeHandler updates; tapping it opens
		// StartActivity the way the launcher does.
		RemoteViews remoteviews = new RemoteViews(context.getPackageName(),
				R.layout.notification_upgrade);
		remoteviews.setTextViewText(R.id.upgrade_progress_text, upgradeDesc);
		remoteviews.setTextViewText(R.id.upgrade_date_tv, AppUtils
				.formatDate(new Date(), AppUtils.monthDayFormat));

		NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download);
		Intent contentIntent = new Intent(context, StartActivity.class);
		contentIntent.setAction(Intent.ACTION_MAIN);
		contentIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		notiBuilder.setContentIntent(PendingIntent.getActivity(context, 0,
				contentIntent,
				PendingIntent.FLAG_CANCEL_CURRENT));

		notification = notiBuilder.getNotification();
		notification.contentView = remoteviews;
		// The ongoing flag stops the user from swiping the notification away; UpgradeHandler
		// cancels it when the download ends.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		// 显示通知
		notificationManager.notify(NOTIFICATION_ID, notification);

		// The download starts only after the notification exists, because progress messages write
		// into it.
		startDownload(info);
	}

	/**
	 * 安装升级
	 * 
	 * @param context
	 * 
	 * @param info
	 */
	final void installUpgrade(Context context, UpgradeInfo info) {
		// 检查文件是否存在
		File apkFile = new File(Environment.getExternalStorageDirectory(),
				"/zzr/" + info.getApkName());
		// Only a file that still parses is installed; otherwise both files are removed and a
		// failed message puts the mandatory dialog into ERROR, so the user can retry.
		if (apkFile.exists() && isValidApkFile(apkFile.getAbsolutePath())) {
			// 安装
			installApk(apkFile, context);
		} else {
			// 删除可能存在的无效文件
			if (apkFile.exists()) {
				try {
					apkFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			deleteTempFile(this.context, info);
			Message msg = Message.obtain(handler);
			msg.what = MSG_DOWNLOAD_FAILED;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 开始下载APK
	 * 
	 * @param info
	 */
	private void startDownload(UpgradeInfo info) {
		// 获取当前已下载文件大小
		long downloadSize = 0;
		// The length of a leftover temp_ file is passed as the starting offset, so an interrupted
		// download can resume.
		File tempFile = new File(Environment.getExternalStorageDirectory(),
				"/zzr/temp_" + info.getApkName());
		if (tempFile.exists()) {
			downloadSize = tempFile.length();
		}

		apiService.transferFile(info.getUpgradeUrl(), info.getApkName(),
				downloadSize, new DownloadCallback(this, info));
	}

	/**
	 * Clearing the fields also makes UpgradeHandler skip updates for a closed mandatory dialog.
	 */
	final void cancelDialogs() {
		if (nonCoercionDialog != null) {
			nonCoercionDialog.cancel();
			nonCoercionDialog = null;
		}

		if (coercionDialog != null) {
			coercionDialog.cancel();
			coercionDialog = null;
		}
	}

	public UpgradeManager init(Context context) {
		this.context = context;
		// The texts are read once here, and checkUpgrade and showNotification use them, so init
		// must come before those calls.
		Resources res = this.context.getResources();
		upgradeDesc = res.getString(R.string.app_name)
				+ res.getString(R.string.upgrade_desc);
		nonCoercionTitle = res.getString(R.string.noncoercion_dialog_title);
		coercionTitle = res.getString(R.string.coercion_dialog_title);
		okText=res.getString(R.string.upgrade_ok_text);
		cancelText=res.getString(R.string.upgrade_cancel_text);
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		return this;
	}

	/**
	 * 检查升级信息
	 * 
	 * @param info
	 * @return
	 */
	public UpgradeState checkUpgrade(UpgradeInfo info) {
		UpgradeState code = UpgradeState.NoNeedUpgrade;
		// Only a strictly greater server version starts an upgrade.
		if (getVersionCode(context) < info.getVersionCode()) {
			// 发现新版本
			if (info.isMandatory()) {
				// 如果是强制升级
				cancelDialogs();
				coercionDialog = new CoercionUpgradeDialog(context,
						okText,
						cancelText,
						coercionTitle,
						info.getVersionDesc(),
						new CoercionDialogListener(this, info));
				coercionDialog.show();

				code = UpgradeState.CoercionUpgrade;
				state = code;
			} else {
				// 非强制升级
				cancelDialogs();

				// 弹窗提醒开启升级
				nonCoercionDialog = new MessageDialog(context,
						okText,
						cancelText,
						nonCoercionTitle,
						info.getVersionDesc(),
						true,
						new NonCoercionDialogListener(this, info));
				nonCoercionDialog.show();

				code = UpgradeState.NonCoercionUpgrade;
				state = code;
			}
		} else {
			// 不需要升级
			File apkFile = new File(Environment.getExternalStorageDirectory(),
					"/zzr/" + info.getApkName());
			if (apkFile.exists()) {
				try {
					apkFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			deleteTempFile(context, info);
			// Setting NoNeedUpgrade makes UpgradeHandler ignore any late download messages.
			state = code;
		}

		return code;
	}
}
