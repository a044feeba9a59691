/*
 * Tests the date detail screen reached from the dates tab, as a visitor and as the owner: the
 * attendee list, attending and its two preconditions, closing, deleting and updating a date. Dates
 * are published and attended through the fixture's helpers. The screen is opened by tapping the
 * row with the date's subject, and results are read back from the stub server through
 * stored(subject). me() gives the current user's login name without its domain, the form the
 * server store uses.
 */
package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmenex.easylove.DatesFixture;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.DatingApply;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DateDetailTest extends DatesFixture {

	@Test
	public void detailShowsTheDateWithItsAttendeesAndAttends() throws Exception {
		// Attending needs both the right to see contacts and a contact of one's own, so both are
		// given before the date is published.
		Activity main = mainWithSeeQq();
		giveContact("江苏省", "苏州市");
		String ann = otherUser("安娜");
		publish(ann, "看电影", "江苏省", "苏州市");
		// One other attendee makes the shown count 1 before this user attends.
		attendAs(otherUser("小明"), "看电影");

		DateDetailActivity detail = openDetail(main, "看电影");
		assertEquals("安娜", text(detail, R.id.nickname_tv));
		assertEquals("苏州市人民公园", text(detail, R.id.date_address_tv));
		assertEquals("1", text(detail, R.id.date_attend_num_tv));
		// The owner bar stays hidden because the date belongs to 安娜 and not to this user.
		assertEquals(View.GONE, detail.findViewById(R.id.date_owner_bar).getVisibility());
		ListView attendees = (ListView) detail.findViewById(R.id.attendee_listview);
		waitUntil("the attendees", () -> attendees.getAdapter() != null && attendees.getAdapter().getCount() == 1);
		// getView with no recycled view builds a fresh row, as the list would for position 0.
		View attendee = attendees.getAdapter().getView(0, null, attendees);
		assertEquals("小明", ((TextView) attendee.findViewById(R.id.nickname_tv)).getText().toString());

		detail.findViewById(R.id.attend_date_btn).performClick();
		waitUntil("the attend", detail::isFinishing);
		assertEquals("赴约成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = stored("看电影");
		// Attending raises apply_num from 1 to 2, and this user becomes the second entry, index 1,
		// of dating_applys.
		assertEquals(2, stored.getInt("apply_num"));
		assertEquals(me(), stored.getJSONArray("dating_applys").getJSONObject(1).getJSONObject("user").getString("login_name"));
	}

	@Test
	public void aRecycledAttendeeRowShowsItsOwnApplicantsAvatar() throws Exception {
		Activity main = mainAsGuest();
		publish(otherUser("安娜"), "看电影", "江苏省", "苏州市");
		String lily = otherUser("莉莉");
		// 莉莉 is made female in the store before she attends, so her avatar differs from 小明's.
		server.getStore().user(User.stripDomain(lily)).put("gender", Gender.Female.getCode());
		attendAs(lily, "看电影");
		attendAs(otherUser("小明"), "看电影");
		ListView attendees = (ListView) openDetail(main, "看电影").findViewById(R.id.attendee_listview);
		waitUntil("the attendees", () -> attendees.getAdapter() != null && attendees.getAdapter().getCount() == 2);
		// Row 1 is built by recycling row 0. A row that kept the previous applicant's avatar would
		// therefore fail the check below.
		View row = attendees.getAdapter().getView(1, attendees.getAdapter().getView(0, null, attendees), attendees);
		boolean female = ((DatingApply) attendees.getAdapter().getItem(1)).applicant.getGender() == Gender.Female;
		// The expected drawable follows the gender of applicant 1 itself, so the test holds
		// whatever order the server returns.
		assertEquals(female ? R.drawable.ic_avatar_female : R.drawable.ic_avatar_male,
				shadowOf(((ImageView) row.findViewById(R.id.attendee_avatar)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void attendNeedsTheSeeQqRightAndAContact() throws Exception {
		Activity main = mainAsGuest();
		publish(otherUser("安娜"), "看电影", "江苏省", "苏州市");
		DateDetailActivity detail = openDetail(main, "看电影");
		Dialog before = ShadowDialog.getLatestDialog();
		detail.findViewById(R.id.attend_date_btn).performClick();
		// Without the right, the tap must open no dialog: the latest dialog is still the one seen
		// before the tap.
		assertSame(before, ShadowDialog.getLatestDialog());

		// The right is granted at the server and the app is launched again to pick it up. The
		// guest still has no contact, so the tap must show the prompt dialog and not attend.
		server.getStore().user(me()).put("is_see_qq", true);
		detail = openDetail(next(launch()), "看电影");
		detail.findViewById(R.id.attend_date_btn).performClick();
		assertEquals(detail.getString(R.string.show_prompt_msg_before_attend_dating),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_msg_tv)).getText().toString());
		// The pause leaves time for a stray attend request, and apply_num 0 proves none was sent.
		Thread.sleep(300);
		assertEquals(0, stored("看电影").getInt("apply_num"));
	}

	@Test
	public void ownerClosesTheDate() throws Exception {
		Activity main = mainAsGuest();
		publish(me(), "我的约会", "江苏省", "苏州市");
		DateDetailActivity detail = openDetail(main, "我的约会");
		// For the owner, the owner bar shows and the attend button is gone.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.date_owner_bar).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.attend_date_btn).getVisibility());

		detail.findViewById(R.id.close_date_btn).performClick();
		// Closing asks for confirmation first, and dialog_ok_btn confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		waitUntil("the close", detail::isFinishing);
		assertEquals("关闭约会成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(stored("我的约会").getBoolean("closed"));
	}

	@Test
	public void ownerDeletesTheDate() throws Exception {
		Activity main = mainAsGuest();
		publish(me(), "我的约会", "江苏省", "苏州市");
		DateDetailActivity detail = openDetail(main, "我的约会");

		detail.findViewById(R.id.delete_date_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		waitUntil("the delete", detail::isFinishing);
		assertEquals("删除约会成功!", ShadowToast.getTextOfLatestToast());
		// A deleted date is no longer in the store, so stored returns null.
		assertNull(stored("我的约会"));
	}

	@Test
	public void ownerUpdatesTheDateToWhereHeIs() throws Exception {
		Activity main = mainAsGuest();
		// The contact is in 南京市 while the date is in 杭州市, so same_city has something to change.
		giveContact("江苏省", "南京市");
		publish(me(), "我的约会", "浙江省", "杭州市");
		DateDetailActivity detail = openDetail(main, "我的约会");
		detail.findViewById(R.id.update_date_btn).performClick();
		UpdateDateActivity update = (UpdateDateActivity) next(detail);
		Spinner city = (Spinner) update.findViewById(R.id.city_spinner);
		frames();
		assertEquals("杭州市", city.getSelectedItem());
		assertEquals("我的约会", text(update, R.id.date_subject_et));

		((TextView) update.findViewById(R.id.date_subject_et)).setText("改到南京");
		// same_city copies the contact's place into the form: the city becomes 南京市 and the address
		// becomes 江苏省南京市.
		update.findViewById(R.id.same_city).performClick();
		frames();
		assertEquals("南京市", city.getSelectedItem());
		assertEquals("江苏省南京市", text(update, R.id.date_address_et));
		update.findViewById(R.id.update_confirm_btn).performClick();
		waitUntil("the update", update::isFinishing);
		assertEquals("修改约会成功!", ShadowToast.getTextOfLatestToast());
		// The lookup uses the new subject because the update renamed the date.
		JSONObject stored = stored("改到南京");
		assertEquals("江苏省", stored.getString("province"));
		assertEquals("南京市", stored.getString("city"));
		assertEquals("江苏省南京市", stored.getString("address"));
	}

	/** Starts as a guest who then holds the right to see contacts (the stub grants it when paid), and starts again. */
	private Activity mainWithSeeQq() throws Exception {
		mainAsGuest();
		server.getStore().user(me()).put("is_see_qq", true);
		// The second launch is what makes the app read the right from the server.
		return next(launch());
	}

	private static DateDetailActivity openDetail(Activity main, String subject) throws Exception {
		// Finds the dates tab's row with the given subject, taps its content container and returns
		// the screen that this starts.
		ListView list = datesTab(main);
		row(list, subject).findViewById(R.id.date_content_container).performClick();
		return (DateDetailActivity) next(main);
	}

	private static String me() {
		return User.stripDomain(IMClient.getCurrentUser().getLoginName());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
