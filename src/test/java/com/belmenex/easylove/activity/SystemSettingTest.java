/*
 * Walks the system settings screen reached from the profile tab: the about, service declaration
 * and help pages, and the upgrade check with each of its outcomes. server.publishApk makes a newer
 * version available, forced or optional. The tests then follow the check through its dialog, the
 * download to external storage and the install intent, and compare the stored file byte for byte
 * with what the stub serves. Every test opens the screen through systemSettings, which waits until
 * the main screen's automatic report is recorded.
 */
package com.belmenex.easylove.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.dialog.CoercionUpgradeDialog;
import com.belmenex.easylove.util.DeviceInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SystemSettingTest extends AppTest {

	/** The system settings, opened from the profile tab. */
	Activity systemSettings() throws Exception {
		Activity main = mainAsGuest();
		// the main screen's own check has been answered: a version published now is this screen's
		waitUntil("the main screen's report", () -> !server.getStore().records("report_info_auto").isEmpty());
		main.findViewById(R.id.page_setting_container).performClick();
		waitUntil("the profile tab", () -> main.findViewById(R.id.system_setting_tv) != null);
		main.findViewById(R.id.system_setting_tv).performClick();
		return next(main);
	}

	@Test
	public void aboutHelpAndTheServiceDeclarationShowTheirPages() throws Exception {
		Activity settings = systemSettings();
		settings.findViewById(R.id.about_tv).performClick();
		// The about and declaration pages are local assets loaded into a WebView, so the last
		// loaded URL names the page. Their titles are then checked in the asset files themselves.
		assertEquals("file:///android_asset/about_zh.html", page(next(settings)));
		settings.findViewById(R.id.service_declaration_tv).performClick();
		assertEquals("file:///android_asset/service_declaration_zh.html", page(next(settings)));
		assertTrue(asset("about_zh.html").contains("<title>关于我们</title>"));
		assertTrue(asset("service_declaration_zh.html").contains("<title>服务声明</title>"));
		settings.findViewById(R.id.help_tv).performClick();
		// The help screen shows its text in ordinary views. Every text under its window is
		// collected and searched for the help string resource.
		List<String> texts = new ArrayList<>();
		collectTexts(next(settings).getWindow().getDecorView(), texts);
		assertTrue(texts.contains(context().getString(R.string.help_content)));
	}

	static String asset(String name) throws Exception {
		// Reads the asset whole and decodes it as UTF-8, which the Chinese titles need in order to
		// compare equal.
		try (InputStream in = context().getAssets().open(name)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static String page(Activity activity) {
		// Robolectric does not render WebView content, so the last URL handed to the view is what
		// can be checked.
		return shadowOf((WebView) activity.findViewById(R.id.content_webview)).getLastLoadedUrl();
	}

	@Test
	public void checkingForAnUpgradeReportsThePhoneAndSaysThereIsNoneNewer() throws Exception {
		Activity settings = systemSettings();
		// Two taps in a row: the second finds the check already running and only toasts. The
		// single manual report asserted below shows that it sent no second request.
		settings.findViewById(R.id.app_upgrade_tv).performClick();
		settings.findViewById(R.id.app_upgrade_tv).performClick();
		assertEquals("已经发起了检查", ShadowToast.getTextOfLatestToast());
		waitUntil("the answer", () -> "当前是最新的版本，不需要升级!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.getStore().records("report_info_manual").size());
		JSONObject report = server.getStore().records("report_info_manual").get(0);
		assertEquals("com.belmenex.easylove", report.getJSONObject("appinfo").getString("app_identifier"));
		// The report carries this app's package name and version code 1, plus the IMEI DeviceInfo
		// holds and the OS name.
		assertEquals(1, report.getJSONObject("appinfo").getInt("app_version_code"));
		assertEquals(DeviceInfo.imei, report.getJSONObject("device").getString("device_no"));
		assertEquals("android", report.getJSONObject("device").getString("os_name"));
	}

	@Test
	public void aForcedUpgradeDownloadsTheApkInTheDialogThenInstallsIt() throws Exception {
		Activity settings = systemSettings();
		// Publishes version 2 as forced, with release notes the dialog shows as its content.
		server.publishApk(2, true, "修复了重要问题");
		File apk = kept("zzr_easylove2.apk");
		settings.findViewById(R.id.app_upgrade_tv).performClick();
		waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof CoercionUpgradeDialog);
		CoercionUpgradeDialog dialog = (CoercionUpgradeDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本，升级后才能继续使用", text(dialog, R.id.alert_dialog_title_tv));
		assertEquals("修复了重要问题", text(dialog, R.id.alert_dialog_content_tv));

		// The first OK starts the download inside the dialog and relabels the button for
		// installing. Once the state reaches waiting, the content text reads 100% and the progress
		// bar is full.
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals("安装", text(dialog, R.id.dialog_ok_btn));
		waitUntil("the download", () -> dialog.getState() == CoercionUpgradeDialog.STATE_WAITING);
		assertEquals("100%", text(dialog, R.id.alert_dialog_content_tv));
		assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.upgrade_progress_bar)).getProgress());
		// A finished download means the stored APK equals what the stub serves for version 2.
		assertArrayEquals(fetch(server.getBaseUrl() + "/apk/easylove_2.apk"), Files.readAllBytes(apk.toPath()));

		// The second OK launches the system installer with the downloaded file's URI and the
		// package-archive MIME type.
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void anOptionalUpgradeDownloadsInTheNotificationAndInstalls() throws Exception {
		Activity settings = systemSettings();
		// Publishes version 3 as not forced: an ordinary dialog whose OK hands the download over
		// to a notification.
		server.publishApk(3, false, "新增文章频道");
		File apk = kept("zzr_easylove3.apk");
		settings.findViewById(R.id.app_upgrade_tv).performClick();
		waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", text(dialog, R.id.alert_dialog_title_tv));
		assertEquals("新增文章频道", text(dialog, R.id.alert_dialog_content_tv));

		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		// The dialog closes at once and one notification tracks the download. When the download is
		// done, the installer is started and the notification is removed.
		assertTrue(!dialog.isShowing());
		NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
		// still returns it.
		waitUntil("the installer", () -> shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals(Uri.fromFile(apk), shadowOf(settings).getNextStartedActivity().getData());
		assertArrayEquals(fetch(server.getBaseUrl() + "/apk/easylove_3.apk"), Files.readAllBytes(apk.toPath()));
		waitUntil("the notification gone", () -> shadowOf(notifications).getAllNotifications().isEmpty());
	}

	/** Where the upgrade keeps the APK. */
	static File kept(String name) {
		// The name passed carries the version number, so each upgrade test checks its own file
		// under the zzr folder of external storage.
		return new File(Environment.getExternalStorageDirectory(), "/zzr/" + name);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static byte[] fetch(String url) throws Exception {
		// Fetches the stub's APK directly over HTTP, apart from the app, to get the expected
		// bytes.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
