package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** What the app reports without being asked: the phone with the config check, the location with the sign-up. */
public class BackgroundReportTest extends AppTest {

	@Test
	public void theAutomaticPhoneReportOfAnArticleScreenOffersANewerVersion() throws Exception {
		Activity main = mainAsGuest();
		server.publishApk(2, false, "新版本");
		main.findViewById(R.id.page_article_container).performClick();
		waitUntil("the articles", () -> main.findViewById(R.id.date_content_container) != null);
		main.findViewById(R.id.date_content_container).performClick();
		ArticleDetailActivity detail = (ArticleDetailActivity) next(main);
		// "read all" for a guest who can't chat: with the pay plug-in it opens the charge screen
		detail.findViewById(R.id.expand_articel_btn).performClick();
		assertEquals(ChargeCanChatActivity.class, next(detail).getClass());

		// without the plug-in it checks the config instead, as here
		detail.initConfig(detail.callback);
		waitUntil("the report", () -> server.getStore().records("report_info_auto").size() == 1);
		JSONObject appinfo = server.getStore().records("report_info_auto").get(0).getJSONObject("appinfo");
		assertEquals("com.belmenex.easylove", appinfo.getString("app_identifier"));
		assertEquals(context().getString(R.string.app_name), appinfo.getString("app_name"));
		assertEquals(1, appinfo.getInt("app_version_code"));
		waitUntil("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_content_tv)).getText().toString());
	}

	@Test
	public void theLocationFixGoesToTheServerWithTheGuestsSignUp() throws Exception {
		mainAsGuest();
		JSONObject guest = server.getStore().user(IMClient.getCurrentUser().getLoginName());
		assertEquals(39.9219, guest.getDouble("latitude"), 1e-6);
		assertEquals(116.4436, guest.getDouble("longitude"), 1e-6);
		assertEquals("朝阳区", guest.getString("county"));
		assertEquals("北京市朝阳区", guest.getString("address"));
		assertTrue(server.getStore().records("location_save").isEmpty());
	}
}
