/*
 * Checks the reports the app sends on its own during a guest start: device and app info, the run
 * record, the newer-version offer, and the location, sent first with the sign-up and later on its
 * own. All of them are read back from the stub server's record store.
 */
package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** What the app reports without being asked: the phone with the config check, the location with the sign-up. */
public class BackgroundReportTest extends AppTest {

	@Test
	public void theMainScreenReportsThePhoneAndTheRunAndOffersANewerVersion() throws Exception {
		// The published version 2 is newer than the app's version code 1 asserted below, so the
		// offer dialog must appear.
		server.publishApk(2, false, "新版本");
		mainAsGuest();
		// Exactly one of each report is expected, so a duplicate start-up report breaks the size
		// checks.
		waitUntil("the reports", () -> server.getStore().records("report_info_auto").size() == 1
				&& server.getStore().records("report_app_run").size() == 1);
		JSONObject appinfo = server.getStore().records("report_info_auto").get(0).getJSONObject("appinfo");
		assertEquals("com.belmenex.easylove", appinfo.getString("app_identifier"));
		assertEquals(context().getString(R.string.app_name), appinfo.getString("app_name"));
		assertEquals(1, appinfo.getInt("app_version_code"));
		assertEquals("com.belmenex.easylove",
				server.getStore().records("report_app_run").get(0).getString("run_process"));
		waitUntil("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_content_tv)).getText().toString());
	}

	@Test
	public void theLocationGoesWithTheSignUpAndEachLaterFixIsReported() throws Exception {
		mainAsGuest();
		User guest = IMClient.getCurrentUser();
		JSONObject signUp = server.getStore().user(guest.getLoginName());
		assertEquals(39.9219, signUp.getDouble("latitude"), 1e-6);
		assertEquals("北京市朝阳区", signUp.getString("address"));

		// the next fix, a scan span later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil("the location report", () -> !server.getStore().records("location_save").isEmpty());
		JSONObject report = server.getStore().records("location_save").get(0);
		assertEquals(guest.getUserId(), report.getLong("user_id"));
		assertEquals(116.4436, report.getDouble("longitude"), 1e-6);
		assertEquals("朝阳区", report.getString("county"));
	}

	@Test
	public void aStartScreenClosedBeforeLoginReportsNoFix() throws Exception {
		// A start screen destroyed before any login must leave nothing that reports a fix: after
		// the guest's start and one scan span, only a single location_save record may exist.
		org.robolectric.Robolectric.buildActivity(StartActivity.class).setup().pause().stop().destroy();
		mainAsGuest();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil("the location report", () -> !server.getStore().records("location_save").isEmpty());
		// The half-second pause gives a second, unwanted report time to arrive before the records
		// are counted.
		Thread.sleep(500);
		assertEquals(1, server.getStore().records("location_save").size());
	}
}
