/*
 * Runs the Nearby list against the test stub server. signUp registers men from other phones and
 * can upload one-colour pictures for them. The tests then open the main screen and read the list's
 * rows. names and items walk the list's view tree to collect what is shown. pull sends a synthetic
 * drag through the list's touch dispatch so the pull panel loads older or newer users. shows
 * samples the middle pixel of an image to tell whether an avatar has arrived. signUp swaps
 * DeviceInfo.imei only while its registration is in flight and puts the device's value back before
 * uploading.
 */
package com.belmenex.easylove.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.CreateNewUserRequest;
import com.belmenex.easylove.api.request.UploadPictureRequest;
import com.belmenex.easylove.api.request.CreateNewUserResponse;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.PictureItem;
import com.belmenex.easylove.model.PictureType;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DeviceInfo;
import com.belmenex.easylove.view.BuddyNearbyListItemView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The Nearby tab (the main screen's first tab) against the users the stub holds. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuddyNearbyTest extends AppTest {

	/**
	 * The tall screen qualifier matters because a ListView only creates child views for visible
	 * rows, and names counts child views, so all 12, then 14 and 15, rows must fit on screen at
	 * once.
	 */
	@Test
	@Config(qualifiers = "h1600dp")
	public void listShowsTheStubsUsersPageByPageAndPullingLoadsMore() throws Exception {
		// Signed up in order, so 男14 is the newest; only he gets a picture, and a first picture
		// always becomes the avatar.
		for (int i = 1; i <= 14; i++) {
			signUp("男" + i, bornYearsAgo(30), 170, "北京市", "北京市", i == 14 ? new int[] { Color.BLUE } : new int[0]);
		}
		Activity main = mainAsGuest();
		ListView list = (ListView) main.findViewById(R.id.matenearby_listview);
		// the stub's first page of 12, newest first
		waitUntil("the first page", () -> names(list).size() == 12);
		assertEquals("[男14, 男13, 男12, 男11, 男10, 男9, 男8, 男7, 男6, 男5, 男4, 男3]", names(list).toString());
		// items gathers rows in child order, so index 0 is the top row, 男14.
		BuddyNearbyListItemView first = items(list, new ArrayList<BuddyNearbyListItemView>()).get(0);
		// bornYearsAgo(30) goes back 30 years and one more month, so the age reads 30 whatever day
		// the test runs.
		assertEquals("30岁", ((TextView) first.findViewById(R.id.buddynearby_age)).getText().toString());
		assertEquals("北京市", ((TextView) first.findViewById(R.id.buddynearby_location)).getText().toString());
		// Every man from signUp has the same coordinates, so each row shows this distance.
		assertEquals("3km", ((TextView) first.findViewById(R.id.buddynearby_distance)).getText().toString());
		// The avatar loads after the row is bound, so this polls; shows accepts small JPEG colour
		// shifts.
		waitUntil("his avatar from the stub", () -> shows(first.findViewById(R.id.buddynearby_avatar), Color.BLUE));

		// A negative dy drags upward from y=1000 and pulls the bottom of the list.
		pull(list, -400);
		// 12 from the first page plus the 2 that were left out.
		waitUntil("the next page", () -> names(list).size() == 14);
		assertEquals("男1", names(list).get(13));

		// pulling down brings who joined since above the first
		signUp("男15", bornYearsAgo(30), 170, "北京市", "北京市");
		// A positive dy drags down from y=200 and pulls the top.
		pull(list, 600);
		waitUntil("the new user on top", () -> names(list).size() == 15);
		assertEquals("男15", names(list).get(0));
	}

	/**
	 * 京叔 shares her city but is 40, and 沪男 is in another city, so only 京男 fits both the same-city
	 * filter and the age range at spinner index 2.
	 */
	@Test
	public void theSearchDialogNarrowsTheListToTheUsersMatching() throws Exception {
		signUp("沪男", bornYearsAgo(25), 175, "上海市", "上海市");
		signUp("京男", bornYearsAgo(25), 175, "北京市", "北京市");
		signUp("京叔", bornYearsAgo(40), 175, "北京市", "北京市");
		// she registers where she is (the location the device gives: 北京市)
		Activity start = launch();
		waitUntil("the register screen", () -> start.findViewById(R.id.register_btn) != null);
		((TextView) start.findViewById(R.id.nickname_et)).setText("小美");
		start.findViewById(R.id.female_tv).performClick();
		start.findViewById(R.id.register_btn).performClick();
		// next(start) gives the activity the register click started.
		Activity main = next(start);
		ListView list = (ListView) main.findViewById(R.id.matenearby_listview);
		waitUntil("everyone", () -> names(list).size() == 3);

		main.findViewById(R.id.matenearby_search).performClick();
		// Idling the main looper lets the dialog appear before getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.same_city).performClick();
		// The idle lets same_city fill the city spinner before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((Spinner) dialog.findViewById(R.id.age_range_spinner)).setSelection(2);
		assertEquals("北京市", ((Spinner) dialog.findViewById(R.id.city_spinner)).getSelectedItem());
		dialog.findViewById(R.id.dialog_confirm_btn).performClick();
		// The filtered list comes back from the stub asynchronously, so this polls.
		waitUntil("the match alone", () -> names(list).size() == 1);
		assertEquals("[京男]", names(list).toString());
	}

	/**
	 * Produces yyyy-MM-dd via LocalDate.toString, which signUp expects; for example, years=30
	 * gives a date 30 years and one month ago, so the birthday has already passed and the age is
	 * exactly 30.
	 */
	static String bornYearsAgo(int years) {
		return LocalDate.now().minusYears(years).minusMonths(1).toString();
	}

	/** Drags a finger dy pixels over the list (down for a positive dy), lets go and lets the panel's animation run. */
	static void pull(ListView list, int dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		// The start point keeps the drag on screen: a down drag of 600 runs 200→800 and an up drag
		// of 400 runs 1000→600.
		int y = dy > 0 ? 200 : 1000;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		// 20-pixel steps, so 600 takes 30 MOVE events; a dy that is not a multiple of 20
		// overshoots to the next multiple, for example 30 moves 40.
		for (int moved = 0; moved < Math.abs(dy); moved += 20) {
			y += dy > 0 ? 20 : -20;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
		// One second of looper time covers the release animation and runs any load it posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Whether an image view shows a picture of about this colour (the stub keeps the app's JPEG). */
	public static boolean shows(View view, int colour) {
		Drawable picture = ((ImageView) view).getDrawable();
		// Placeholders and any other non-bitmap drawable count as not showing the colour.
		Bitmap bitmap = picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap() : null;
		if (bitmap == null || bitmap.isRecycled()) return false;
		int shown = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// Compares the sum of absolute channel differences and ignores alpha; for example, a shown
		// (0,0,240) against blue (0,0,255) sums to 15, which is under 30, so it matches.
		return Math.abs(Color.red(shown) - Color.red(colour)) + Math.abs(Color.green(shown) - Color.green(colour))
				+ Math.abs(Color.blue(shown) - Color.blue(colour)) < 30;
	}

	/** The nicknames the list shows, in order. */
	public static List<String> names(View list) {
		List<String> names = new ArrayList<String>();
		for (BuddyNearbyListItemView item : items(list, new ArrayList<BuddyNearbyListItemView>())) {
			// Rows not yet bound to a user are skipped, so only filled rows count.
			if (item.getUser() != null) names.add(item.getUser().getNickname());
		}
		return names;
	}

	/**
	 * Depth-first over the view tree, adding each BuddyNearbyListItemView in child order without
	 * looking inside it; found is both the accumulator and the result, and leaf views of other
	 * types add nothing.
	 */
	public static List<BuddyNearbyListItemView> items(View view, List<BuddyNearbyListItemView> found) {
		if (view instanceof BuddyNearbyListItemView) {
			found.add((BuddyNearbyListItemView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				items(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/**
	 * Signs a man up from another phone as the app's start does (birthday yyyy-MM-dd) and uploads his
	 * pictures, one colour each: the first is his avatar, the rest his album. Gives him as the server
	 * answered.
	 */
	public static User signUp(String nickname, String birthday, int height, String province, String city, int... pictures)
			throws Exception {
		User user = new User();
		user.setNickname(nickname);
		user.setGender(Gender.Male);
		// The birthday gets a noon time before it is parsed with AppUtils.dateFormat.
		user.setBirthday(AppUtils.parseDate(birthday + " 12:00:00", AppUtils.dateFormat));
		user.setHeight(height);
		user.setWeight(65);
		user.setProvince(province);
		user.setCity(city);
		user.setMarriage("未婚");
		user.setHobby("爬山");
		CreateNewUserRequest request = new CreateNewUserRequest();
		request.setUser(user);
		request.isRegister = true;
		// about 3 km north of the device's fix
		request.latitude = 39.95;
		request.longitude = 116.4436;
		// Each man registers as his own phone; the device's value is kept to restore afterwards.
		String device = DeviceInfo.imei;
		DeviceInfo.imei = "phone-of-" + nickname;
		AtomicReference<BaseResponse> reply = new AtomicReference<BaseResponse>();
		AppUtils.getDefaultConfig().send(context(), request, (AbsRequest req, BaseResponse rsp) -> reply.set(rsp));
		// The reply must be a CreateNewUserResponse, or the cast fails; the user it carries is the
		// one the server created.
		User created = ((CreateNewUserResponse) await(reply)).getUser();
		// Restored before the uploads, so they and the app's later requests carry the device's own
		// value.
		DeviceInfo.imei = device;
		for (int i = 0; i < pictures.length; i++) {
			PictureItem item = new PictureItem();
			// Index 0 becomes the avatar (Header) and every later picture goes to the album
			// (Life).
			item.setType(i == 0 ? PictureType.Header : PictureType.Life);
			item.bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
			item.bitmap.eraseColor(pictures[i]);
			item.path = "photo" + i + ".jpg";
			item.extName = "jpg";
			UploadPictureRequest upload = new UploadPictureRequest();
			// Uploads go under the user the server returned, not the one built above.
			upload.setUser(created);
			upload.upload(item, AppConstants.serverBaseUrl);
			AtomicReference<BaseResponse> uploaded = new AtomicReference<BaseResponse>();
			AppUtils.getDefaultConfig().send(context(), upload, (AbsRequest req, BaseResponse rsp) -> uploaded.set(rsp));
			// Each upload is awaited before the next starts, so the pictures reach the stub in
			// array order.
			await(uploaded);
		}
		return created;
	}

	/** The reply the app's callback was handed. */
	static BaseResponse await(AtomicReference<BaseResponse> reply) throws Exception {
		// The callback fills the reference, and this polls until it holds a reply.
		waitUntil("the reply", () -> reply.get() != null);
		return reply.get();
	}
}
