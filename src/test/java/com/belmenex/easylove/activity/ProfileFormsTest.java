/*
 * Drives the profile and chat forms end to end as a guest. Each test clicks through the real
 * screens, fills a form and submits it, then reads back both the toast and the record the stub
 * server stored under the request's name. chatWithBob, bobsPanel and menu form a chain that the
 * chat-menu tests share: find bob's row on the nearby list, open his profile, open the chat, then
 * drop the chat's popup menu so its entries can be clicked. Records and balances are read from
 * server.getStore(), so the asserts check what the app sent, not only what it showed.
 */
package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmenex.easylove.DatesFixture;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forms the profile tab and the chat menu open: feedback, complaint, gift. */
public class ProfileFormsTest extends DatesFixture {

	@Test
	public void feedbackIsSentFromTheProfileTabAndAnEmptyTextIsRefused() throws Exception {
		Activity main = mainAsGuest();
		main.findViewById(R.id.page_setting_container).performClick();
		waitUntil("the profile tab", () -> main.findViewById(R.id.feedback_tv) != null);
		main.findViewById(R.id.feedback_tv).performClick();
		Activity feedback = next(main);
		((Spinner) feedback.findViewById(R.id.feedback_category_spinner)).setSelection(1);
		((TextView) feedback.findViewById(R.id.feedback_content_et)).setText("  ");
		// Content of only spaces counts as empty, so the commit is refused with a toast. The later
		// check that exactly one feedback record exists shows that this blank commit sent nothing.
		feedback.findViewById(R.id.commit).performClick();
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());

		((TextView) feedback.findViewById(R.id.feedback_content_et)).setText("聊天页面有时卡顿");
		((TextView) feedback.findViewById(R.id.feedback_contact_et)).setText("13800000000");
		feedback.findViewById(R.id.commit).performClick();
		// Submission is asynchronous. The activity finishing marks the accepted reply, and after
		// that the thanks toast is the latest one.
		waitUntil("the thanks", () -> feedback.isFinishing());
		assertEquals("反馈成功，感谢您提供的宝贵意见！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.getStore().records("feedback_addnew").size());
		JSONObject sent = server.getStore().records("feedback_addnew").get(0);
		// The server gets the login name without its domain part, as User.stripDomain produces it.
		assertEquals(User.stripDomain(IMClient.getCurrentUser().getLoginName()), sent.getString("login_name"));
		// Spinner position 1 arrives as its category label, not as its index.
		assertEquals("程序错误", sent.getString("subject"));
		assertEquals("聊天页面有时卡顿", sent.getString("content"));
		assertEquals("13800000000", sent.getString("contact_way"));
	}

	@Test
	public void theChatMenuReportsTheBuddyWithTheReasonAndText() throws Exception {
		String bob = otherUser("bob");
		Activity chat = chatWithBob();
		// The report and gift screens are opened from the chat's popup menu, not from a button on
		// the chat itself.
		menu(chat).findViewById(R.id.complain_report).performClick();
		Activity report = next(chat);
		((Spinner) report.findViewById(R.id.report_reason_spinner)).setSelection(2);
		((TextView) report.findViewById(R.id.report_desc_tv)).setText("发广告链接");
		report.findViewById(R.id.commit).performClick();
		waitUntil("the answer", () -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Both ends of the complaint are sent without their domain: the current user as sender and
		// bob as target. Position 2 of the reason spinner arrives as its label.
		JSONObject sent = server.getStore().records("complain_addnew").get(0);
		assertEquals(User.stripDomain(IMClient.getCurrentUser().getLoginName()), sent.getString("login_name_fm"));
		assertEquals(User.stripDomain(bob), sent.getString("login_name_to"));
		assertEquals("广告欺诈", sent.getString("subject"));
		assertEquals("发广告链接", sent.getString("content"));
	}

	@Test
	public void aGiftToTheBuddyIsRefusedWithoutCoinsAndSentWithThem() throws Exception {
		String bob = otherUser("bob");
		Activity chat = chatWithBob();
		menu(chat).findViewById(R.id.send_gift_tv).performClick();
		Activity gift = next(chat);
		// The guest starts with too few coins, so the first send is refused: the screen stays open
		// and no gift record reaches the server.
		gift.findViewById(R.id.send_gift_follow).performClick();
		waitUntil("the refusal", () -> "赠送失败: 金币不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(gift.isFinishing());
		assertTrue(server.getStore().records("sendgift_addnew").isEmpty());

		String me = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		// Coins are raised only in the server's store, not in the app's user. The second send
		// still succeeds, so the coin check is made against the server's balance.
		server.getStore().user(me).put("coin_qty", 300);
		gift.findViewById(R.id.send_gift_follow).performClick();
		waitUntil("the gift sent", () -> gift.isFinishing());
		assertEquals("赠送成功！", ShadowToast.getTextOfLatestToast());
		JSONObject sent = server.getStore().records("sendgift_addnew").get(0);
		assertEquals(me, sent.getString("login_name_fm"));
		assertEquals(User.stripDomain(bob), sent.getString("login_name_to"));
		// The balance goes from 300 coins to 78, so the gift took 222, which is the balance bob's
		// record shows afterwards.
		assertEquals(78, server.getStore().user(me).getInt("coin_qty"));
		assertEquals(222, server.getStore().user(bob).getInt("coin_qty"));
	}

	/** A guest picks bob on the nearby tab and opens the chat from his profile. */
	Activity chatWithBob() throws Exception {
		Activity main = mainAsGuest();
		// The nearby list fills asynchronously, so bob's row is polled for first. bobsPanel is
		// called again because the wait only tested that it exists.
		waitUntil("bob on the nearby tab", () -> bobsPanel(main) != null);
		bobsPanel(main).performClick();
		Activity detail = next(main);
		detail.findViewById(R.id.chat_btn).performClick();
		return next(detail);
	}

	/**
	 * Scans only the rows the ListView has laid out as children for a name exactly "bob", and
	 * returns that row's clickable container. Returns null while the list is absent or bob is not
	 * among the shown rows.
	 */
	static View bobsPanel(Activity main) {
		ListView list = (ListView) main.findViewById(R.id.matenearby_listview);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.buddynearby_name);
			if (name != null && "bob".contentEquals(name.getText())) {
				return list.getChildAt(i).findViewById(R.id.matenearby_container);
			}
		}
		return null;
	}

	/** The chat's menu, dropped from its report button. */
	static View menu(Activity chat) {
		chat.findViewById(R.id.report_complain_btn).performClick();
		// The menu is a PopupWindow, outside the activity's view tree, so it is found through
		// Robolectric's record of the last popup the application showed.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}
}
