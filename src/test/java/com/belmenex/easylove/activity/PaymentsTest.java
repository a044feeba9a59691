/*
 * Tests the charge and pay screens end to end against the stub: the charge screens' plan prices,
 * the order each plan creates, the three pay channels that all answer unpaid, and the chat,
 * contact and coin checks that send an unpaid user to a charge screen. chargeScreen opens the
 * profile tab when needed and taps one of its entries, and payScreen starts a fresh guest and
 * picks a plan. Most tests end with assertNothingGranted, which compares both the app's current
 * user and the server's stored record. WXApiImplV10.payAnswer is static and is restored after
 * every test.
 */
package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.feed.SettingFragment;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.CurrentUserHolder;
import com.belmenex.easylove.util.DeviceInfo;
import com.belmenex.easylove.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXApiImplV10;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: the charge screens, the pay screen's three channels (all answering unpaid) and the checks a charge gates. */
public class PaymentsTest extends AppTest {

	/**
	 * The toast and result text that every unpaid channel must show.
	 */
	static final String UNPAID = "支付失败,本次购买没有扣费.";

	/**
	 * Set by payScreen or by the test itself, and used by chargeScreen to reach the profile tab.
	 */
	Activity main;

	@After
	public void weixinAnswersUnpaidAgain() {
		// payAnswer is static, so a value set by one test would otherwise carry into the next.
		WXApiImplV10.payAnswer = -1;
	}

	@Test
	public void profileChargeEntriesShowThePlansPricesAndPayForTheChosenOne() throws Exception {
		main = mainAsGuest();
		Activity chat = chargeScreen(R.id.setting_member_charge_tv);
		assertEquals(ChargeCanChatActivity.class, chat.getClass());
		// prices lists the struck-through price and then the real price for the 12, 3 and 1 month
		// plans. The member plans here are 200/100, 100/50 and 0/0.
		assertEquals(Arrays.asList("200", "100", "100", "50", "0", "0"), prices(chat));
		chat.findViewById(R.id.charge_3_month).performClick();
		// The 3 month plan's real price of 50 shows as ￥50.0 on the pay screen.
		assertOrder(next(chat), "充值包月3个月", "￥50.0元");

		Activity qq = chargeScreen(R.id.setting_vip_charge_tv);
		assertEquals(ChargeCanSeeQQActivity.class, qq.getClass());
		assertEquals(Arrays.asList("400", "200", "300", "150", "160", "80"), prices(qq));
		qq.findViewById(R.id.charge_12_month).performClick();
		assertOrder(next(qq), "VIP包月12个月", "￥200.0元");
	}

	@Test
	public void alipaySignsTheOrderAndItsUnpaidAnswerGrantsNothing() throws Exception {
		PayActivity pay = payScreen(R.id.setting_member_charge_tv, R.id.charge_3_month);
		pay.findViewById(R.id.pay_using_zhifubao).performClick();
		waitUntil("the unpaid answer", () -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		String order = pay.zhifubaoPayHelper.signedOrder;
		// The order string starts with the login name and 02 for this member 3 month plan.
		assertTrue(order, order.startsWith("out_trade_no=" + login() + "_02_"));
		// pay_amount 5000 is the plan's ￥50.0 price times 100.
		assertTrue(order, order.contains("&pay_amount=5000&product_type=02&") && order.contains("&sign="));
		assertNothingGranted();
	}

	@Test
	public void weixinAsksTheStubForAPrepayAndShowsTheUnpaidAnswer() throws Exception {
		PayActivity pay = payScreen(R.id.setting_vip_charge_tv, R.id.charge_3_month);
		pay.findViewById(R.id.pay_using_weixin).performClick();
		Activity result = next(pay);
		assertEquals(WXPayEntryActivity.class, result.getClass());
		assertEquals(UNPAID, ((TextView) result.findViewById(R.id.chargeInfo)).getText().toString());
		JSONObject order = server.getStore().records("wx_prepayid_get").get(0);
		assertEquals(login(), order.getString("loginname"));
		// 15000 is the VIP 3 month real price of 150 times 100, and the trade number carries 12
		// for that plan.
		assertEquals(15000, order.getInt("amount"));
		assertTrue(order.getString("out_trade_no").startsWith(login() + "_12_"));
		assertEquals("NOTPAY", order.getString("trade_state"));
		assertNothingGranted();
	}

	@Test
	public void yibaoOpensThePayPageAtTheStubAndItsUnpaidReturnGrantsNothing() throws Exception {
		PayActivity pay = payScreen(R.id.setting_member_charge_tv, R.id.charge_12_month);
		pay.findViewById(R.id.pay_using_yibao).performClick();
		Activity page = next(pay);
		String url = shadowOf((WebView) page.findViewById(R.id.pay_webview)).getLastLoadedUrl();
		// The URL carries the login name, 10000 for the member 12 month price of 100 times 100,
		// and product type 03.
		assertTrue(url, url.startsWith(AppConstants.yibaoPayUrl + "?login_name=" + login() + "&pay_amount=10000&product_type=03&"));
		// Robolectric's WebView loads nothing: the page is fetched as it would fetch it.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("未支付"));
		assertEquals("NOTPAY", server.getStore().records("app_yibao_mobile").get(0).getString("trade_state"));

		// A RESULT_CANCELED return from the page must end in the unpaid toast.
		shadowOf(pay).receiveResult(page.getIntent(), Activity.RESULT_CANCELED, null);
		waitUntil("the unpaid answer", () -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		assertNothingGranted();
	}

	@Test
	public void aReturnFromThePayPageGrantsOnlyTheRightTheServerReports() throws Exception {
		PayActivity pay = payScreen(R.id.setting_vip_charge_tv, R.id.charge_1_month);
		JSONObject stored = server.getStore().user(login());
		// The server first reports only is_chat, so the cancelled return must leave the see-QQ
		// right off. The right appears only on the RESULT_OK return, after the server reports
		// is_see_qq.
		stored.put("is_chat", true);
		pay.findViewById(R.id.pay_using_yibao).performClick();
		// getNextStartedActivity takes the page's intent without running the page, so its result
		// can be delivered twice.
		Intent page = shadowOf(pay).getNextStartedActivity();
		shadowOf(pay).receiveResult(page, Activity.RESULT_CANCELED, null);
		waitUntil("the refusal", () -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(IMClient.getCurrentUser().isSeeQq());

		stored.put("is_see_qq", true);
		shadowOf(pay).receiveResult(page, Activity.RESULT_OK, null);
		waitUntil("the grant", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(IMClient.getCurrentUser().isSeeQq());
	}

	@Test
	public void afterACancelledPaymentTheChatAndQqChecksStillRefuseAndOfferTheirCharges() throws Exception {
		mainAsGuest();
		User buddy = IMClient.getCurrentUser();
		// The first guest is kept as the buddy. This device then becomes another one, so
		// payScreen's mainAsGuest makes a second, separate guest.
		Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
		DeviceInfo.initDeviceInfo(context());
		IMClient.setCurrentUser(null);
		PayActivity pay = payScreen(R.id.setting_member_charge_tv, R.id.charge_1_month);
		// The answer is set before the tap so that the result screen gets it. With this answer
		// that screen must finish at once.
		WXApiImplV10.payAnswer = -2;
		pay.findViewById(R.id.pay_using_weixin).performClick();
		assertTrue(next(pay).isFinishing());
		assertNothingGranted();

		// The buddy's detail screen, started as the nearby list starts it.
		CurrentUserHolder.setCurrentUser(buddy);
		// main is the second guest's screen here, as set by payScreen.
		Activity detail = Robolectric.buildActivity(BuddyDetailActivity.class, new Intent(main, BuddyDetailActivity.class)).setup().get();
		detail.findViewById(R.id.qq_vip_click_tv).performClick();
		assertEquals(ChargeCanSeeQQActivity.class, next(detail).getClass());
		detail.findViewById(R.id.chat_btn).performClick();
		Activity chat = next(detail);

		EditText input = (EditText) chat.findViewById(R.id.input_edittext);
		input.setText("你好");
		chat.findViewById(R.id.input_send).performClick();
		assertEquals(ChargeCanChatActivity.class, next(chat).getClass());
		// The typed text stays in the input, so the refused message is not lost.
		assertEquals("你好", input.getText().toString());

		chat.findViewById(R.id.report_complain_btn).performClick();
		// The complain button opens a PopupWindow, which is read from the application's shadow.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.buy_coin_tv).performClick();
		Activity coin = next(chat);
		assertEquals(ChargeCoinActivity.class, coin.getClass());
		coin.findViewById(R.id.charge_01_coin).performClick();
		assertOrder(next(coin), "充值包月1个月", "￥0.03元");
	}

	/** The profile tab (footer tag 3) and the charge screen one of its entries opens. */
	private Activity chargeScreen(int entry) throws Exception {
		// The entry exists only while the profile tab is shown. When it is missing, the tab is
		// opened and the wait needs both the SettingFragment in main_content and the entry itself.
		if (main.findViewById(entry) == null) {
			main.findViewById(R.id.page_setting_container).performClick();
			waitUntil("the profile tab", () -> ((MainActivity) main).getSupportFragmentManager()
					.findFragmentById(R.id.main_content) instanceof SettingFragment && main.findViewById(entry) != null);
		}
		main.findViewById(entry).performClick();
		return next(main);
	}

	/** A new guest's pay screen for a plan of a charge screen. */
	private PayActivity payScreen(int entry, int plan) throws Exception {
		main = mainAsGuest();
		Activity charge = chargeScreen(entry);
		charge.findViewById(plan).performClick();
		// The cast fails if the plan opened any screen other than PayActivity.
		return (PayActivity) next(charge);
	}

	private static void assertOrder(Activity pay, String name, String price) {
		assertEquals(PayActivity.class, pay.getClass());
		assertEquals(name, ((TextView) pay.findViewById(R.id.order_item_name)).getText().toString());
		assertEquals(price, ((TextView) pay.findViewById(R.id.order_item_value)).getText().toString());
	}

	/** Struck-through and real price of the 12, 3 and 1 month plans. */
	private static List<String> prices(Activity charge) {
		List<String> texts = new ArrayList<String>();
		for (int id : new int[] { R.id.promotion_12_month, R.id.price_12_month, R.id.promotion_3_month, R.id.price_3_month,
				R.id.promotion_1_month, R.id.price_1_month }) {
			texts.add(((TextView) charge.findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static String login() {
		return User.stripDomain(IMClient.getCurrentUser().getLoginName());
	}

	/** Neither the app nor the server gives the user a right or a coin. */
	private void assertNothingGranted() throws Exception {
		assertFalse(IMClient.getCurrentUser().isChat());
		assertFalse(IMClient.getCurrentUser().isSeeQq());
		// The server record is checked as well, so a right granted only in the app or only at the
		// server both fail. coin_qty must stay 0.
		JSONObject stored = server.getStore().user(login());
		assertFalse(stored.getBoolean("is_chat"));
		assertFalse(stored.getBoolean("is_see_qq"));
		assertEquals(0, stored.getInt("coin_qty"));
	}
}
