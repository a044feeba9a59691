/*
 * Extends AppTest with two kinds of helpers. One kind sets up other users and dates by sending the
 * app's own request classes through AppUtils' default config and waiting on each answer with
 * Reply. The other operates the dates tab and reads its list. Several helpers swap static app
 * state, the device id or the current user, for the length of one request and restore it in a
 * finally block, so a failed request never leaves the test's own identity changed.
 */
package com.belmenex.easylove;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.CreateNewUserRequest;
import com.belmenex.easylove.api.request.PublishDateRequest;
import com.belmenex.easylove.api.request.UpdateUserBasicInfoRequest;
import com.belmenex.easylove.api.request.CreateNewUserResponse;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DeviceInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The dates screens' setting: other users and their dates made through the app's own requests to
 * the stub server, and the steps a user takes on the dates tab.
 */
public abstract class DatesFixture extends AppTest {

	/** Keeps the answer the server gave to one request. */
	protected static class Reply implements ApiCallback {
		/**
		 * volatile so that an answer written on another thread is seen by the polling loop in ok.
		 */
		volatile BaseResponse response;

		@Override
		public void onResult(AbsRequest request, BaseResponse response) {
			this.response = response;
		}

		/**
		 * Waits for any answer, then fails the test with the server's message unless it is ok, so
		 * callers can use the returned response without checking it.
		 */
		public BaseResponse ok() throws InterruptedException {
			waitUntil("the server's answer", () -> response != null);
			assertTrue(response.getMessage(), response.isOk());
			return response;
		}
	}

	/** A user who registered on another phone (this device stays bound to its own user): the login name. */
	protected static String otherUser(String nickname) throws Exception {
		String device = DeviceInfo.imei;
		// Each nickname gets its own device id, so registering it leaves alone the user bound to
		// this device's id; the real id is restored in finally.
		DeviceInfo.imei = "phone-of-" + nickname;
		try {
			User user = new User();
			user.setNickname(nickname);
			user.setGender(Gender.Male);
			user.setBirthday(new Date(0));
			CreateNewUserRequest request = new CreateNewUserRequest();
			request.isRegister = true;
			request.setUser(user);
			Reply reply = new Reply();
			AppUtils.getDefaultConfig().send(context(), request, reply);
			// Only the login name comes back; the other user is never made current here.
			return ((CreateNewUserResponse) reply.ok()).getUser().getLoginName();
		} finally {
			DeviceInfo.imei = device;
		}
	}

	/** The user publishes a date for tomorrow in the given place, as the publish screen sends it. */
	protected static void publish(String loginName, String subject, String province, String city) throws Exception {
		PublishDateRequest request = new PublishDateRequest();
		// The request takes the login name without its domain part, as produced by
		// User.stripDomain.
		request.loginName = User.stripDomain(loginName);
		request.subject = subject;
		// 24 hours from now, so the date always lies in the future whenever the test runs.
		request.datingTime = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
		// The remaining fields are fixed texts, and the address is built from the city name.
		request.gender = "不限";
		request.payment = "AA制";
		request.province = province;
		request.city = city;
		request.address = city + "人民公园";
		request.content = "一起散步";
		Reply reply = new Reply();
		AppUtils.getDefaultConfig().send(context(), request, reply);
		reply.ok();
	}

	/** The other user, on his phone, attends the date with the given subject. */
	protected void attendAs(String loginName, String subject) throws Exception {
		User me = IMClient.getCurrentUser();
		User other = new User();
		other.setLoginName(loginName);
		AttendDateRequest request = new AttendDateRequest();
		request.dating = new Dating();
		// The subject must already be in the stub's store; for an unknown subject, stored returns
		// null and there is no object to read the id from.
		request.dating.datingId = stored(subject).getLong("dating_id");
		// The request is sent as the other user by making him current for this one call; the
		// test's own user is restored in finally even if the request fails.
		IMClient.setCurrentUser(other);
		try {
			Reply reply = new Reply();
			AppUtils.getDefaultConfig().send(context(), request, reply);
			reply.ok();
		} finally {
			IMClient.setCurrentUser(me);
		}
	}

	/** The current user fills in a QQ number and a place, saved as the person-info screen saves them. */
	protected static void giveContact(String province, String city) throws Exception {
		User me = IMClient.getCurrentUser();
		// The in-memory current user is changed directly before sending, so the app's copy already
		// holds the new values.
		me.setQqNo("10086");
		me.setProvince(province);
		me.setCity(city);
		UpdateUserBasicInfoRequest request = new UpdateUserBasicInfoRequest();
		request.setUser(me);
		Reply reply = new Reply();
		AppUtils.getDefaultConfig().send(context(), request, reply);
		reply.ok();
	}

	/** The date the stub holds with this subject, or null. */
	protected JSONObject stored(String subject) throws Exception {
		// Searches the stub server's store rather than the app's list, so it finds dates whatever
		// the screen shows; when subjects repeat, the first match wins.
		for (JSONObject dating : server.getStore().datings()) {
			if (subject.equals(dating.optString("subject"))) {
				return dating;
			}
		}
		return null;
	}

	/** Opens the dates tab of the main screen and waits for its first page. */
	protected static ListView datesTab(Activity main) throws Exception {
		// Clicks the tab, then waits both for the list view to exist and for the page's loading
		// spinner to be gone.
		main.findViewById(R.id.page_date_container).performClick();
		waitUntil("the dates list", () -> main.findViewById(R.id.date_listview) != null
				&& datesPage(main).findViewById(R.id.content_loading_progressbar).getVisibility() == View.GONE);
		return (ListView) main.findViewById(R.id.date_listview);
	}

	/** The dates page among the main screen's pages (each page once shown stays, hidden). */
	protected static View datesPage(Activity main) {
		View page = main.findViewById(R.id.date_listview);
		// Climbs from the list to the ancestor whose parent is main_content, which is the page
		// root; the list must already exist for this to start.
		while (((View) page.getParent()).getId() != R.id.main_content) {
			page = (View) page.getParent();
		}
		return page;
	}

	/** The subjects the list holds, top first. */
	protected static List<String> subjects(ListView list) {
		List<String> subjects = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only Dating items are counted, and any other adapter items are skipped.
			if (list.getAdapter().getItem(i) instanceof Dating) {
				subjects.add(((Dating) list.getAdapter().getItem(i)).subject);
			}
		}
		return subjects;
	}

	/** The row that shows the date with this subject. */
	protected static View row(ListView list, String subject) throws Exception {
		// A one-element array carries the row out of the lambda, which can only read effectively
		// final locals.
		View[] found = new View[1];
		waitUntil("the row of " + subject, () -> {
			// Only rows currently laid out as children are searched, so a row scrolled off screen
			// is not found and the wait fails.
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView text = (TextView) list.getChildAt(i).findViewById(R.id.date_subject_tv);
				if (text != null && subject.equals(text.getText().toString())) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Lets the screen draw a few frames (spinners tell their selection when laid out). */
	protected static void frames() {
		// Advances the main looper's clock by 100 ms and runs whatever falls due in that time,
		// unlike idle, which runs only the tasks due now.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Clicks the item of the popup that opened last (the dates menu, a row's actions). */
	protected static void clickInPopup(int id) {
		// The latest popup is taken from the application shadow, so the popup must have opened
		// before this call.
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(id).performClick();
	}
}
