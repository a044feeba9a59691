/*
 * Exercises the dates tab of the main screen against the stub server, using the DatesFixture
 * helpers to publish dates, find rows and read what the stub stored. The tests cover paging by
 * pulls, switching to my dates, the search dialog's filters, a thumb-up or attend that counts once
 * per user, a reply that arrives after the screen is gone, and the publish form's checks. The
 * private helpers reach each action the way a user does: the menu button and its popup for search
 * and publish, a row's image and its popup for row actions. The list is dragged through its
 * middle, and a wheel is stepped with a single lifted finger.
 */
package com.belmenex.easylove.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.belmenex.easylove.DatesFixture;
import com.belmenex.easylove.R;
import com.belmenex.easylove.activity.MainActivity;
import com.belmenex.easylove.activity.PublishDateActivity;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DateListFragmentTest extends DatesFixture {

	@Test
	public void listShowsAllOrMyDatesAndLoadsOlderAndNewerOnPulls() throws Exception {
		Activity main = mainAsGuest();
		String ann = otherUser("安娜");
		for (int i = 1; i <= 5; i++) {
			publish(ann, "约会" + i, "江苏省", "苏州市");
		}
		// Published last, so it is the newest and heads the list.
		publish(IMClient.getCurrentUser().getLoginName(), "我的约会", "江苏省", "南京市");
		ListView list = datesTab(main);
		TextView title = (TextView) datesPage(main).findViewById(R.id.title_tv);
		assertEquals("全部约会", title.getText().toString());
		// Five rows come first, so 约会1, the oldest, waits for the older page.
		assertEquals(Arrays.asList("我的约会", "约会5", "约会4", "约会3", "约会2"), subjects(list));

		// Dragging up by 600 pulls the bottom, which loads the older page.
		pull(list, -600);
		waitUntil("the older page", () -> subjects(list).size() == 6);
		assertEquals("约会1", subjects(list).get(5));

		publish(ann, "新约会", "江苏省", "苏州市");
		// Dragging down pulls the top, which puts dates published since then first.
		pull(list, 600);
		waitUntil("the newer date", () -> subjects(list).size() == 7);
		assertEquals("新约会", subjects(list).get(0));

		main.findViewById(R.id.date_menu_btn).performClick();
		clickInPopup(R.id.my_date);
		// The filter keeps only dates by the current user; here the title text happens to equal
		// that date's subject.
		waitUntil("my dates", () -> subjects(list).equals(Arrays.asList("我的约会")));
		assertEquals("我的约会", title.getText().toString());
	}

	@Test
	public void searchShowsOnlyTheMatchingDates() throws Exception {
		Activity main = mainAsGuest();
		// Giving a contact city lets the search dialog's same_city option fill in 苏州市.
		giveContact("江苏省", "苏州市");
		String ann = otherUser("安娜");
		publish(ann, "苏州看园林", "江苏省", "苏州市");
		publish(ann, "杭州游西湖", "浙江省", "杭州市");
		publish(ann, "苏州吃面", "江苏省", "苏州市");
		ListView list = datesTab(main);

		// every filter left at 不限 finds them all
		Dialog search = openSearch(main);
		search.findViewById(R.id.dialog_confirm_btn).performClick();
		waitUntil("all dates", () -> subjects(list).size() == 3);
		assertEquals("约会搜索", ((TextView) datesPage(main).findViewById(R.id.title_tv)).getText().toString());

		search = openSearch(main);
		search.findViewById(R.id.same_city).performClick();
		Spinner city = (Spinner) search.findViewById(R.id.city_spinner);
		waitUntil("my city", () -> "苏州市".equals(city.getSelectedItem()));
		search.findViewById(R.id.dialog_confirm_btn).performClick();
		// Only the 苏州市 dates are left, newest first, so 苏州吃面 comes before 苏州看园林.
		waitUntil("the dates in my city", () -> subjects(list).equals(Arrays.asList("苏州吃面", "苏州看园林")));

		search = openSearch(main);
		((TextView) search.findViewById(R.id.keyword_tv)).setText("园林");
		search.findViewById(R.id.dialog_confirm_btn).performClick();
		waitUntil("the date with the keyword", () -> subjects(list).equals(Arrays.asList("苏州看园林")));
	}

	@Test
	public void thumbUpAndAttendFromARowCountOncePerUser() throws Exception {
		Activity main = mainAsGuest();
		// The stub stores logins without the domain, so the comparisons below use the stripped
		// form.
		String me = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		publish(otherUser("安娜"), "看电影", "江苏省", "苏州市");
		publish(me, "我的约会", "江苏省", "苏州市");
		ListView list = datesTab(main);

		rowAction(list, "看电影", R.id.thumb_up_tv);
		waitUntil("the thumb up", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", shown(list, "看电影", R.id.date_thumbup_num_tv));
		rowAction(list, "看电影", R.id.thumb_up_tv);
		// The stub refuses a second thumb-up from the same user, and both the row and the stored
		// count stay at 1.
		waitUntil("the second thumb up refused", () -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", shown(list, "看电影", R.id.date_thumbup_num_tv));
		assertEquals(1, stored("看电影").getInt("up_num"));

		rowAction(list, "看电影", R.id.attend_date_tv);
		waitUntil("the attend", () -> "申请参加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", shown(list, "看电影", R.id.date_attend_num_tv));
		JSONObject stored = stored("看电影");
		assertEquals(1, stored.getInt("apply_num"));
		// The stored applicant is the current user.
		assertEquals(me, stored.getJSONArray("dating_applys").getJSONObject(0).getJSONObject("user").getString("login_name"));

		rowAction(list, "我的约会", R.id.attend_date_tv);
		// The toast is read right after the click, with no waitUntil, and the stored count below
		// shows no application was recorded.
		assertEquals("这是您自己的约会！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, stored("我的约会").getInt("apply_num"));
	}

	@Test
	public void aThumbUpAnsweredAfterTheMainScreenClosedIsDropped() throws Exception {
		List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		// Collects exceptions thrown on any thread, so a callback that fails on the destroyed
		// screen shows up in errors.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		// the guest's start (mainAsGuest), keeping the main screen's controller
		Activity start = launch();
		waitUntil("the register screen", () -> start.findViewById(R.id.quick_login_btn) != null);
		start.findViewById(R.id.quick_login_btn).performClick();
		waitUntil("the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
		// The main screen is built by hand from the intent the quick login started, so its
		// controller can later destroy it.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		publish(otherUser("安娜"), "看电影", "江苏省", "苏州市");
		ListView list = datesTab(main.get());
		// the stub answers only once the user has left the main screen
		synchronized (server.getStore()) {
			rowAction(list, "看电影", R.id.thumb_up_tv);
			// The full lifecycle runs pause, stop, destroy while the store is still held, so the
			// screen is gone before the reply can come.
			main.pause().stop().destroy();
		}
		// Gives the reply time to arrive off the main thread; idle then runs anything it posted to
		// the main looper.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, stored("看电影").getInt("up_num"));
		// The thumb-up reached the store, and the late reply threw nothing.
		assertEquals(List.of(), errors);
	}

	@Test
	public void publishedDateIsStoredAndShowsInTheList() throws Exception {
		Activity main = mainAsGuest();
		giveContact("江苏省", "苏州市");
		ListView list = datesTab(main);
		PublishDateActivity publish = openPublish(main);
		// The starting intent is kept so the publish result can be handed back to main at the end.
		Intent asked = publish.getIntent();
		// The city spinner fills from the contact asynchronously, so this polls.
		waitUntil("my city", () -> "苏州市".equals(((Spinner) publish.findViewById(R.id.city_spinner)).getSelectedItem()));
		((TextView) publish.findViewById(R.id.date_subject_et)).setText("周末爬山");
		((TextView) publish.findViewById(R.id.date_address_et)).setText("天平山");
		((TextView) publish.findViewById(R.id.date_content_ev)).setText("带上水");
		publish.findViewById(R.id.date_time_et).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// a year on
		((AbstractWheel) picker.findViewById(R.id.year)).onTouchEvent(tap(1000));
		picker.findViewById(R.id.dialog_ok_btn).performClick();
		publish.findViewById(R.id.publish_confirm_btn).performClick();

		waitUntil("the publish", publish::isFinishing);
		assertEquals("发布约会成功!", ShadowToast.getTextOfLatestToast());
		JSONObject stored = stored("周末爬山");
		assertEquals("苏州市", stored.getString("city"));
		assertEquals("天平山", stored.getString("address"));
		assertEquals(User.stripDomain(IMClient.getCurrentUser().getLoginName()),
				stored.getJSONObject("user").getString("login_name"));

		// Hands the publish screen's result code and data to main, as the system would when it
		// finishes, which refreshes the list.
		shadowOf(main).receiveResult(asked, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		waitUntil("the new date in the list", () -> subjects(list).equals(Arrays.asList("周末爬山")));
	}

	@Test
	public void publishRefusesWithoutAContactOrWithEmptyFieldsOrAPastTime() throws Exception {
		Activity main = mainAsGuest();
		// Called only to open the tab, so that the menu button is there.
		datesTab(main);
		PublishDateActivity publish = openPublish(main);
		View confirm = publish.findViewById(R.id.publish_confirm_btn);

		confirm.performClick();
		// With no contact given, the check stops at an alert dialog before any field is looked at.
		assertEquals(publish.getString(R.string.show_prompt_msg_before_publish_dating),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_msg_tv)).getText().toString());

		giveContact("江苏省", "苏州市");
		confirm.performClick();
		// With a contact, the checks run subject, then address, then time, and each click stops at
		// the first empty field.
		assertEquals("主题不能为空!", ShadowToast.getTextOfLatestToast());
		((TextView) publish.findViewById(R.id.date_subject_et)).setText("周末爬山");
		((TextView) publish.findViewById(R.id.date_address_et)).setText("");
		confirm.performClick();
		assertEquals("地址不能为空!", ShadowToast.getTextOfLatestToast());
		((TextView) publish.findViewById(R.id.date_address_et)).setText("天平山");
		confirm.performClick();
		assertEquals("请选择约会时间", ShadowToast.getTextOfLatestToast());
		// the picker starts at this minute, already past
		publish.findViewById(R.id.date_time_et).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		confirm.performClick();
		assertEquals("约会时间不能早于当前时间!", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts reached the stub.
		assertTrue(server.getStore().datings().isEmpty());
	}

	private static Dialog openSearch(Activity main) {
		main.findViewById(R.id.date_menu_btn).performClick();
		clickInPopup(R.id.date_search);
		// The search dialog is the latest one shown after the popup click.
		return ShadowDialog.getLatestDialog();
	}

	private static PublishDateActivity openPublish(Activity main) throws Exception {
		main.findViewById(R.id.date_menu_btn).performClick();
		clickInPopup(R.id.publish_date);
		// next(main) gives the screen the popup click started.
		return (PublishDateActivity) next(main);
	}

	/** Opens the row's action popup and clicks one of its actions. */
	private static void rowAction(ListView list, String subject, int action) throws Exception {
		// The row's image opens the action popup that holds the thumb-up and attend actions.
		row(list, subject).findViewById(R.id.feed_iv).performClick();
		clickInPopup(action);
	}

	private static String shown(ListView list, String subject, int id) throws Exception {
		return ((TextView) row(list, subject).findViewById(id)).getText().toString();
	}

	/** A finger lifted at height y (a wheel steps on below its middle). */
	private static MotionEvent tap(float y) {
		// Only an ACTION_UP is sent, with down and event times of 0 and x of 0, since y alone
		// decides which way the wheel steps.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0);
	}

	/** Drags the list by dy (down to pull the top, up to pull the bottom) and lets go. */
	private static void pull(ListView list, int dy) {
		long t = SystemClock.uptimeMillis();
		// The drag starts at the middle of the list, so it stays inside the list either way.
		int x = list.getWidth() / 2, y = list.getHeight() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps with integer maths: for dy=-600 each step moves 60 pixels up, ending
			// 600 above the start, at times t+10 through t+100.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		// Lifted 20 ms after the last move, at the full offset.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		// the panel's release animation
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
