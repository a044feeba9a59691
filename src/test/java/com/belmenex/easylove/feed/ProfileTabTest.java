/*
 * Drives the profile tab from a guest start against the stub server. The tests seed values into
 * the stub's store and restart through launch and next, so the app reloads everything from the
 * server. They then check the tab, the screens it opens, avatar and album uploads, and the
 * person-info and preference forms. Pictures enter as real files: write encodes a one-colour
 * bitmap, and pickAndCrop and crop feed gallery, camera and crop results back through
 * Robolectric's activity-result calls. colour samples the middle pixel to tell which picture is
 * shown. A start for a result is taken with getNextStartedActivityForResult and then also drained
 * with getNextStartedActivity, because the shadow records it in both queues.
 */
package com.belmenex.easylove.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.activity.AddPhotoActivity;
import com.belmenex.easylove.activity.AlbumGalleryActivity;
import com.belmenex.easylove.activity.ChargeCanChatActivity;
import com.belmenex.easylove.activity.ChargeCanSeeQQActivity;
import com.belmenex.easylove.activity.CropImageActivity;
import com.belmenex.easylove.activity.FeedbackActivity;
import com.belmenex.easylove.activity.MainActivity;
import com.belmenex.easylove.activity.SystemSettingActivity;
import com.belmenex.easylove.activity.UpdateLovePreferenceActivity;
import com.belmenex.easylove.activity.UpdatePersonInfoActivity;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.view.DatePickEditText;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile tab (the footer's fourth tab) and the screens it opens, from the app's start. */
public class ProfileTabTest extends AppTest {

	@Test
	public void profileTabShowsTheUserAndOpensEachScreen() throws Exception {
		Activity main = mainAsGuest();
		String login = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		// The coins are seeded after the guest exists, then the app restarts so the tab reads them
		// from the server.
		server.getStore().user(login).put("coin_qty", 30);
		main.finish();
		main = next(launch());
		View tab = profileTab(main);
		assertEquals("游客", text(tab, R.id.nickname_tv));
		assertEquals(login, text(tab, R.id.app_id_tv));
		assertEquals("30", text(tab, R.id.coin_qty_tv));
		// The brief info text includes the height followed by " cm".
		assertTrue(text(tab, R.id.brief_info_tv).contains(IMClient.getCurrentUser().getHeight() + " cm"));

		// items and screens are parallel arrays: item i must open screen i, and main stays
		// underneath after each one.
		int[] items = { R.id.setting_person_info_tv, R.id.setting_preference_tv, R.id.setting_lifepic_tv,
				R.id.system_setting_tv, R.id.feedback_tv, R.id.setting_member_charge_tv, R.id.setting_vip_charge_tv };
		Class<?>[] screens = { UpdatePersonInfoActivity.class, UpdateLovePreferenceActivity.class, AddPhotoActivity.class,
				SystemSettingActivity.class, FeedbackActivity.class, ChargeCanChatActivity.class, ChargeCanSeeQQActivity.class };
		for (int i = 0; i < items.length; i++) {
			tab.findViewById(items[i]).performClick();
			assertEquals(screens[i], next(main).getClass());
		}
	}

	@Test
	public void avatarPickedFromTheGalleryIsCroppedUploadedAndShownFromTheServer() throws Exception {
		Activity main = mainAsGuest();
		View tab = profileTab(main);
		tab.findViewById(R.id.avatar_iv).performClick();
		// The avatar click opens the picture dialog that pickAndCrop expects.
		pickAndCrop(main, Color.RED);
		String login = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		// The stub records main_pict only once the upload has landed.
		waitUntil("the uploaded avatar", () -> avatarUrl(login) != null);
		ImageView avatar = (ImageView) tab.findViewById(R.id.avatar_iv);
		// Waits for both the picture on screen and the main picture on the current user, since the
		// check below reads the latter.
		waitUntil("the avatar shown", () -> colour(avatar) == Color.RED && IMClient.getCurrentUser().getMainPicture() != null);

		// on a device without the local copy the avatar comes from the server's URL
		String url = avatarUrl(login);
		assertEquals(url, IMClient.getCurrentUser().getMainPicture().getServerUrl());
		new File(IMClient.getCurrentUser().getMainPicture().getLocalUrl()).delete();
		main.finish();
		main = next(launch());
		assertEquals(MainActivity.class, main.getClass());
		ImageView again = (ImageView) profileTab(main).findViewById(R.id.avatar_iv);
		// With the local file deleted, the only source left for red is the server URL.
		waitUntil("the avatar loaded from " + url, () -> colour(again) == Color.RED);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarTakenWithTheCameraIsCroppedUploadedAndShown() throws Exception {
		Activity main = mainAsGuest();
		View tab = profileTab(main);
		tab.findViewById(R.id.avatar_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
		IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent names the file to write; writing a green JPEG there plays the camera's
		// part.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(Color.GREEN, Bitmap.CompressFormat.JPEG, new File(photo.getPath()));
		// The camera returns no data intent, since the photo is already at the file named in the
		// intent.
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop(main);
		String login = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		waitUntil("the uploaded avatar", () -> avatarUrl(login) != null);
		ImageView avatar = (ImageView) tab.findViewById(R.id.avatar_iv);
		// A loose check, because JPEG compression moves the colour off pure green.
		waitUntil("the photo as the avatar", () -> Color.green(colour(avatar)) > 200 && Color.red(colour(avatar)) < 50);
	}

	@Test
	public void albumPhotoIsAddedShownFromTheServerAfterRestartsOpenedLargeAndDeleted() throws Exception {
		Activity main = mainAsGuest();
		String login = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		profileTab(main).findViewById(R.id.setting_lifepic_tv).performClick();
		Activity album = next(main);
		album.findViewById(R.id.add_btn).performClick();
		pickAndCrop(album, Color.BLUE);
		GridView grid = (GridView) album.findViewById(R.id.photos_gridview);
		// The grid holds only the new photo, shown in the colour that was picked.
		waitUntil("the photo in the grid", () -> grid.getChildCount() == 1 && colour((ImageView) grid.getChildAt(0)) == Color.BLUE);
		// The stub's own view of the user lists the album photo.
		assertEquals(1, server.getStore().ownView(login).getJSONArray("albums").length());

		// two later starts, then the local copy is gone: the photo comes from the server's URL
		new File(((Picture) IMClient.getCurrentUser().getAlbums().get(0)).getLocalUrl()).delete();
		album.finish();
		main.finish();
		next(launch()).finish();
		main = next(launch());
		profileTab(main).findViewById(R.id.setting_lifepic_tv).performClick();
		Activity again = next(main);
		GridView grid2 = (GridView) again.findViewById(R.id.photos_gridview);
		waitUntil("the photo loaded from the server", () -> grid2.getChildCount() == 1
				&& colour((ImageView) grid2.getChildAt(0)) == Color.BLUE);

		grid2.getChildAt(0).performClick();
		Activity large = next(again);
		assertEquals(AlbumGalleryActivity.class, large.getClass());
		// The large view shows position 1 of 1.
		assertEquals("1/1", text(large.getWindow().getDecorView(), R.id.pic_in_gallery_pos_tv));

		grid2.getChildAt(0).performLongClick();
		// A long click asks for confirmation; confirming deletes the photo.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		waitUntil("the photo deleted", () -> grid2.getChildCount() == 0);
		// The photo is gone from the stub too, not just from the grid.
		assertEquals(0, server.getStore().ownView(login).getJSONArray("albums").length());
	}

	@Test
	public void personInfoIsSavedAtTheServerAndComesBackOnTheNextStart() throws Exception {
		// the phone is where the user will say he lives, as its location reports tell the server
		System.setProperty("location.province", "河北省");
		System.setProperty("location.city", "唐山市");
		Activity main = mainAsGuest();
		String login = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		server.getStore().user(login).put("coin_qty", 30);
		main.finish();
		main = next(launch());
		View tab = profileTab(main);
		tab.findViewById(R.id.setting_person_info_tv).performClick();
		IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).getNextStartedActivity();
		// The form is built by hand from the intent main asked with, so its result can be handed
		// back below.
		Activity form = Robolectric.buildActivity(UpdatePersonInfoActivity.class, opened.intent).setup().get();

		((TextView) form.findViewById(R.id.nickname_tv)).setText("小红");
		((DatePickEditText) form.findViewById(R.id.birthday_tv)).setDate(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("1995-03-08"));
		select(form, R.id.height_spinner, "165 cm");
		select(form, R.id.weight_spinner, "52 kg");
		Spinner weights = (Spinner) form.findViewById(R.id.weight_spinner);
		// The weight list ends at AppConstants.maxWeightKg.
		assertEquals(AppConstants.maxWeightKg + " kg", weights.getItemAtPosition(weights.getCount() - 1));
		select(form, R.id.province_spinner, "河北省");
		select(form, R.id.city_spinner, "唐山市");
		select(form, R.id.month_salary_spinner, "5000-8000元");
		form.findViewById(R.id.update_btn).performClick();
		// The save is refused until at least one of QQ, WeChat or phone number is filled in.
		assertEquals("QQ,微信,电话号码至少得填一个", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.qq_tv)).setText("123456");
		form.findViewById(R.id.update_btn).performClick();
		waitUntil("the saved info", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject saved = server.getStore().user(login);
		// One string compares every saved field at once, so a mismatch shows all of them together.
		assertEquals("小红 165 52 河北省 唐山市 123456 5000-8000元", saved.getString("nickname") + " " + saved.getInt("height") + " "
				+ saved.getInt("weight") + " " + saved.getString("province") + " " + saved.getString("city") + " "
				+ saved.getString("qq_no") + " " + saved.getString("salary"));
		// the next request still carries the user's token, and the coins stay
		assertEquals(saved.getString("token_code"), IMClient.getCurrentUser().tokenCode);
		form.finish();
		// main gets RESULT_OK as if the form had returned it, which refreshes the tab's nickname
		// and leaves the seeded 30 coins.
		shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
		assertEquals("小红", text(tab, R.id.nickname_tv));
		assertEquals("30", text(tab, R.id.coin_qty_tv));

		main.finish();
		main = next(launch());
		profileTab(main).findViewById(R.id.setting_person_info_tv).performClick();
		Activity shown = next(main);
		assertEquals("小红", text(shown.getWindow().getDecorView(), R.id.nickname_tv));
		// startsWith allows the field to show more than the date.
		assertTrue(text(shown.getWindow().getDecorView(), R.id.birthday_tv).startsWith("1995-03-08"));
		assertEquals("165 cm", ((Spinner) shown.findViewById(R.id.height_spinner)).getSelectedItem());
		// The city only appears because the restart loaded the saved province first.
		assertEquals("唐山市", ((Spinner) shown.findViewById(R.id.city_spinner)).getSelectedItem());
		assertEquals("5000-8000元", ((Spinner) shown.findViewById(R.id.month_salary_spinner)).getSelectedItem());
		System.clearProperty("location.province");
		System.clearProperty("location.city");
	}

	@Test
	public void lovePreferenceIsSavedAtTheServerAndShownAgain() throws Exception {
		Activity main = mainAsGuest();
		String login = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		profileTab(main).findViewById(R.id.setting_preference_tv).performClick();
		Activity form = next(main);
		String[] target = form.getResources().getStringArray(R.array.date_target_array);
		String[] distance = form.getResources().getStringArray(R.array.accept_long_distance_array);
		// The last entry of each array resource is chosen, so the test follows whatever the arrays
		// hold.
		select(form, R.id.date_target_spinner, target[target.length - 1]);
		select(form, R.id.accept_long_distance_date_spinner, distance[distance.length - 1]);
		form.findViewById(R.id.update_btn).performClick();
		waitUntil("the saved preference", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject saved = server.getStore().user(login);
		assertEquals(target[target.length - 1], saved.getString("dating_target"));
		assertEquals(distance[distance.length - 1], saved.getString("acc_lng_distance"));
		// The save keeps the user's token.
		assertEquals(saved.getString("token_code"), IMClient.getCurrentUser().tokenCode);

		form.finish();
		profileTab(main).findViewById(R.id.setting_preference_tv).performClick();
		Activity again = next(main);
		// Opening the form again shows the saved choice.
		assertEquals(target[target.length - 1], ((Spinner) again.findViewById(R.id.date_target_spinner)).getSelectedItem());
	}

	/** Selects the spinner's item with the given text, as a tap in its list does. */
	private static void select(Activity form, int spinnerId, String item) {
		Spinner spinner = (Spinner) form.findViewById(spinnerId);
		// Idling first lets the spinner's adapter fill before it is searched.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (int i = 0; i < spinner.getCount(); i++) {
			// Matches with equals against each item, so the items must be strings equal to the
			// text given.
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				// Idling after setSelection lets the selection listener run, for example to refill
				// a dependent city list.
				shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails when no item matches, for example a city not yet loaded for the chosen province.
		throw new AssertionError(item + " not offered");
	}

	/** The stub's URL of the user's avatar, or null. */
	private String avatarUrl(String login) {
		try {
			// optJSONObject gives null when there is no avatar yet, so waitUntil keeps polling.
			JSONObject picture = server.getStore().ownView(login).optJSONObject("main_pict");
			return picture == null ? null : picture.getString("url");
		} catch (org.json.JSONException e) {
			// Makes the checked JSON error unchecked, so callers need not declare it.
			throw new IllegalStateException(e);
		}
	}

	/** Opens the profile tab by its footer tab and gives its view. */
	static View profileTab(Activity main) throws Exception {
		main.findViewById(R.id.page_setting_container).performClick();
		// The click swaps fragments, so this polls until the content slot holds a SettingFragment.
		waitUntil("the profile tab", () -> ((MainActivity) main).getSupportFragmentManager()
				.findFragmentById(R.id.main_content) instanceof SettingFragment);
		return ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
	}

	/**
	 * With the picture dialog open in host: picks a one-colour picture file from the gallery, lets the
	 * crop screen open it and confirms the crop, handing each result back to host.
	 */
	public static void pickAndCrop(Activity host, int colour) throws Exception {
		// PNG is lossless, so the picked picture keeps its exact colour and colour() can compare
		// it with ==.
		File file = File.createTempFile("picked", ".png", context().getCacheDir());
		write(colour, Bitmap.CompressFormat.PNG, file);
		ShadowDialog.getLatestDialog().findViewById(R.id.pick_from_gallery_tv).performClick();
		IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
		shadowOf(host).getNextStartedActivity();
		// The gallery click must start ACTION_PICK.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Returns the file's Uri as the picked picture.
		shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		crop(host);
	}

	/** A one-colour picture file. */
	static void write(int colour, Bitmap.CompressFormat format, File file) throws Exception {
		// Quality 100 keeps JPEG shift small; PNG ignores the quality.
		Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(format, 100, out);
		}
	}

	/** Lets the crop screen that host asked for open its picture and confirms the crop, handing the result back. */
	static void crop(Activity host) throws Exception {
		IntentForResult cropIntent = shadowOf(host).getNextStartedActivityForResult();
		shadowOf(host).getNextStartedActivity();
		// The crop screen is built from the intent host asked with, so its result matches that
		// request.
		Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent.intent).setup().get();
		ImageView cropView = (ImageView) crop.findViewById(R.id.crop_image_view);
		// The picture loads asynchronously, so confirming before it shows would crop nothing.
		waitUntil("the picture to crop", () -> cropView.getDrawable() != null);
		crop.findViewById(R.id.crop_confirm_btn).performClick();
		waitUntil("the crop", crop::isFinishing);
		// Hands the crop's result code and data back to host, as the system would when the crop
		// screen finishes.
		shadowOf(host).receiveResult(cropIntent.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** The colour in the middle of the bitmap an image view shows, or 0. */
	public static int colour(ImageView view) {
		// Returns 0 (transparent) for a drawable that is not a bitmap, a missing bitmap or a
		// recycled bitmap, which never equals the opaque colours the tests check for.
		if (!(view.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) view.getDrawable()).getBitmap() == null) {
			return 0;
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.isRecycled() ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
