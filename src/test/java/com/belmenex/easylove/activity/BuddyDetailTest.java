/*
 * Tests the screens reached from the Nearby list: the profile the server holds, the photo strip,
 * the photo grid and gallery, and the once-a-day greeting. hisPage signs up two users, starts a
 * guest and taps one of them in the list, and open repeats that tap for any nickname. Pictures are
 * plain colours so BuddyNearbyTest.shows can tell which image a view draws, under NATIVE graphics.
 * After each test the shared chat client is disconnected and its listener list is emptied.
 */
package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.feed.BuddyNearbyTest;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.view.BuddyNearbyListItemView;

import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A user picked in the Nearby list: his page, his photos and a greeting. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuddyDetailTest extends AppTest {
	/**
	 * The user opened by hisPage, kept for the checks on his age and login name.
	 */
	User him;
	/**
	 * The guest's main screen, whose Nearby list open taps.
	 */
	Activity main;

	@After
	public void closeChat() throws Exception {
		IMClient client = IMClient.getInstance();
		client.disconnect();
		// the pages a test opened are never paused: their greeting listeners leave with the test
		Field listeners = IMClient.class.getDeclaredField("messageListeners");
		listeners.setAccessible(true);
		((List<?>) listeners.get(client)).clear();
	}

	/** 阿强 (avatar red, album green and yellow) and 阿明 join; a guest starts and picks 阿强 in the list. */
	Activity hisPage() throws Exception {
		// 阿强 gets an avatar and album colours, while 阿明 is signed up without any, only so that the
		// list has two rows.
		him = BuddyNearbyTest.signUp("阿强", "1990-05-01", 178, "上海市", "上海市", Color.RED, Color.GREEN, Color.YELLOW);
		BuddyNearbyTest.signUp("阿明", "1991-05-01", 172, "北京市", "北京市");
		main = mainAsGuest();
		ListView list = (ListView) main.findViewById(R.id.matenearby_listview);
		// Waiting for 2 names makes sure both rows exist before open searches them.
		waitUntil("the list", () -> BuddyNearbyTest.names(list).size() == 2);
		return open("阿强");
	}

	/** Taps the user in the Nearby list: the page it opens. */
	Activity open(String nickname) throws Exception {
		for (BuddyNearbyListItemView item : BuddyNearbyTest.items(main.findViewById(R.id.matenearby_listview),
				new ArrayList<BuddyNearbyListItemView>())) {
			// Clicks every row whose user has the given nickname. Rows with no user bound yet are
			// skipped by the null check.
			if (item.getUser() != null && item.getUser().getNickname().equals(nickname)) item.findViewById(R.id.matenearby_container).performClick();
		}
		return next(main);
	}

	@Test
	public void hisPageShowsTheProfileTheServerHoldsWithHisPhotos() throws Exception {
		Activity page = hisPage();
		TextView brief = (TextView) page.findViewById(R.id.user_brief_info_tv);
		waitUntil("his profile", () -> brief.getText().length() > 0);
		assertEquals("阿强", text(page, R.id.user_nickname));
		// The age comes from the birth date through getAge, so the expected text follows today's
		// date instead of a fixed number.
		assertEquals(him.getAge() + "岁/178cm/上海市", brief.getText().toString());
		assertEquals("65kg", text(page, R.id.user_weight));
		assertEquals("爬山", text(page, R.id.user_hobby));
		assertEquals(View.VISIBLE, page.findViewById(R.id.display_life_gallery_btn).getVisibility());
		// strip and colours pair up: the avatar and the first picture are both red, then come
		// green and yellow.
		int[] strip = { R.id.user_avatar, R.id.user_pic1, R.id.user_pic2, R.id.user_pic3 };
		int[] colours = { Color.RED, Color.RED, Color.GREEN, Color.YELLOW };
		for (int i = 0; i < strip.length; i++) {
			View photo = page.findViewById(strip[i]);
			// colour is copied out of the array so the lambda captures an effectively final value.
			int colour = colours[i];
			waitUntil("picture " + i, () -> BuddyNearbyTest.shows(photo, colour));
		}
	}

	@Test
	public void hisPhotosOpenInTheGridAndOneInTheGallery() throws Exception {
		Activity page = hisPage();
		View gallery = page.findViewById(R.id.display_life_gallery_btn);
		waitUntil("his photos", () -> gallery.getVisibility() == View.VISIBLE);
		gallery.performClick();
		Activity photos = next(page);
		GridView grid = (GridView) photos.findViewById(R.id.photos_gridview);
		// The grid must hold three photos, red, green and yellow in that order.
		waitUntil("three photos", () -> grid.getChildCount() == 3);
		int[] colours = { Color.RED, Color.GREEN, Color.YELLOW };
		for (int i = 0; i < 3; i++) {
			View photo = grid.getChildAt(i);
			int colour = colours[i];
			waitUntil("photo " + i, () -> BuddyNearbyTest.shows(photo, colour));
		}

		// Tapping the third photo opens the gallery at position 3 of 3.
		grid.getChildAt(2).performClick();
		Activity album = next(photos);
		assertEquals("3/3", text(album, R.id.pic_in_gallery_pos_tv));
		ViewPager pager = (ViewPager) album.findViewById(R.id.album_gallery);
		// The pager may have several pages attached, so any child that shows yellow ends the wait.
		waitUntil("the yellow one shown", () -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (BuddyNearbyTest.shows(pager.getChildAt(i), Color.YELLOW)) return true;
			}
			return false;
		});
		pager.setCurrentItem(0);
		// Idling the main looper lets the page change settle, so the position label reads 1/3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1/3", text(album, R.id.pic_in_gallery_pos_tv));
	}

	@Test
	public void sayHiGreetsHimOnceADay() throws Exception {
		Activity page = hisPage();
		View sayHi = page.findViewById(R.id.say_hi_btn);
		waitUntil("the say-hi button", () -> sayHi.getVisibility() == View.VISIBLE);
		sayHi.performClick();
		// The server stores the greeting under answer_addnew, with both login names stripped of
		// their domain.
		waitUntil("the greeting recorded", () -> server.getStore().records("answer_addnew").size() == 1);
		JSONObject greeting = server.getStore().records("answer_addnew").get(0);
		assertEquals(User.stripDomain(IMClient.getCurrentUser().getLoginName()), greeting.getString("login_name_fm"));
		assertEquals(User.stripDomain(him.getLoginName()), greeting.getString("login_name_to"));
		waitUntil("the toast", () -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));

		// A successful greeting also moves on to the chat with him.
		assertEquals(ChatActivity.class, next(page).getClass());

		// once a day: on his page opened again the greeting button goes to the chat
		Activity again = open("阿强");
		View sayHiAgain = again.findViewById(R.id.say_hi_btn);
		waitUntil("the say-hi button", () -> sayHiAgain.getVisibility() == View.VISIBLE);
		sayHiAgain.performClick();
		// The second tap only shows a toast and opens the chat. The record count staying 1 proves
		// that no second greeting reached the server.
		assertEquals("今天已经打过招呼了", ShadowToast.getTextOfLatestToast());
		assertEquals(ChatActivity.class, next(again).getClass());
		assertEquals(1, server.getStore().records("answer_addnew").size());
	}

	static String text(Activity activity, int id) {
		// Throws a ClassCastException if the id names a view other than a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
