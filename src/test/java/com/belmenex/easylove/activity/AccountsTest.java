/*
 * Drives the account flows through the real screens against the stub server: guest start and
 * silent re-login, registration, login by name and password, the device-bound user, password
 * reset, the main screen's tabs, the network prompt and the error handler. Each test starts from a
 * launch or a guest's main screen, clicks views, waits for the asynchronous answers, and checks
 * both the screen and what the server stored. onAnotherDevice and the clearing of the user
 * preferences change process-wide state (the Android id, DeviceInfo, IMClient's current user) that
 * the following launch then reads.
 */
package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenex.easylove.DatesFixture;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.LoginRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Article;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DeviceInfo;
import com.belmenex.easylove.view.PasswordView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends DatesFixture {

	@Test
	public void guestStartThenTheNextStartLogsInWithoutAsking() throws Exception {
		Activity main = mainAsGuest();
		assertEquals(MainActivity.class, main.getClass());
		User guest = IMClient.getCurrentUser();
		assertEquals("游客", guest.getNickname());
		// The server's store is keyed by the login name without its domain, so stripDomain is
		// applied before the lookup.
		assertNotNull(server.getStore().user(User.stripDomain(guest.getLoginName())));

		// A second launch with the user still stored must skip the start screen and reach
		// MainActivity as the same login name.
		Activity again = next(launch());
		assertEquals(MainActivity.class, again.getClass());
		assertEquals(guest.getLoginName(), IMClient.getCurrentUser().getLoginName());
	}

	@Test
	public void registerSendsTheFormAndRefusesAnEmptyNickname() throws Exception {
		Activity start = registerScreen();
		// The first click goes with the nickname field empty, and the form must be refused with a
		// toast.
		start.findViewById(R.id.register_btn).performClick();
		assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());

		((TextView) start.findViewById(R.id.nickname_et)).setText("小明");
		// Picking male here is what the Gender.Male assertion below checks.
		start.findViewById(R.id.male_tv).performClick();
		start.findViewById(R.id.register_btn).performClick();
		assertEquals(MainActivity.class, next(start).getClass());
		User user = IMClient.getCurrentUser();
		assertEquals(Gender.Male, user.getGender());
		assertEquals("小明", server.getStore().user(User.stripDomain(user.getLoginName())).getString("nickname"));
	}

	@Test
	public void loginWithNameAndPasswordAndAWrongPasswordFails() throws Exception {
		// The guest is created only to get a name and password that the server knows.
		// onAnotherDevice then forgets him locally, so the start screen asks for a login.
		mainAsGuest();
		User account = IMClient.getCurrentUser();
		onAnotherDevice();

		Activity start = registerScreen();
		start.findViewById(R.id.login_otherway_container).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.login_name_tv)).setText(User.stripDomain(account.getLoginName()));
		PasswordView password = (PasswordView) dialog.findViewById(R.id.old_password);
		password.setText("wrong");
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		// The failure arrives asynchronously. String.valueOf turns a missing toast into "null", so
		// startsWith cannot throw while the wait polls.
		waitUntil("the login failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败"));

		// getLoginPlainPwd holds the password the guest was given, so the same dialog now logs in.
		password.setText(account.getLoginPlainPwd());
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals(MainActivity.class, next(start).getClass());
		assertEquals(account.getLoginName(), IMClient.getCurrentUser().getLoginName());
	}

	@Test
	public void theUserBoundToThisDeviceIsShownAndContinuesToMain() throws Exception {
		mainAsGuest();
		// With the user preferences and the current user cleared, nothing is stored locally. The
		// nickname shown next can only come from this device's binding to the guest.
		context().getSharedPreferences(UserStore.getUserFileName(), Context.MODE_PRIVATE).edit().clear().commit();
		IMClient.setCurrentUser(null);

		Activity start = launch();
		// nickname_tv exists only once the bound-user view is inflated, so its presence is the
		// wait condition.
		waitUntil("the bound user", () -> start.findViewById(R.id.nickname_tv) != null);
		assertEquals("游客", ((TextView) start.findViewById(R.id.nickname_tv)).getText().toString());
		start.findViewById(R.id.chat_item_avatar).performClick();
		assertEquals(MainActivity.class, next(start).getClass());
		assertEquals("游客", IMClient.getCurrentUser().getNickname());
	}

	@Test
	public void resetPasswordChangesItAtTheServerAndRefusesBadInput() throws Exception {
		Activity main = mainAsGuest();
		User user = IMClient.getCurrentUser();
		String oldPassword = user.getLoginPlainPwd();
		// The screen is built directly rather than reached by a click, so its newPasswordView and
		// confirmPasswordView fields can be driven.
		ResetPasswordActivity reset = (ResetPasswordActivity) org.robolectric.Robolectric
				.buildActivity(ResetPasswordActivity.class, new Intent(main, ResetPasswordActivity.class)).setup().get();
		View commit = reset.findViewById(R.id.commit);

		// The three checks run in order: an empty password, then a mismatch, then a match that
		// finishes the screen.
		commit.performClick();
		assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
		reset.newPasswordView.setText("secret1");
		reset.confirmPasswordView.setText("secret2");
		commit.performClick();
		assertEquals("两次密码不一致!", ShadowToast.getTextOfLatestToast());

		reset.confirmPasswordView.setText("secret1");
		commit.performClick();
		waitUntil("the change", reset::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// logsIn sends real login requests, so the server itself must accept the new password and
		// refuse the old one.
		assertTrue(logsIn(user.getLoginName(), "secret1"));
		assertTrue(!logsIn(user.getLoginName(), oldPassword));
		// the device log holds neither the passwords nor the session token
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JsonHttpServiceImpl")) {
			// item.msg is the assertion message, so a failure shows the offending log line.
			assertTrue(item.msg, !item.msg.contains("secret1") && !item.msg.contains(oldPassword) && !item.msg.contains(user.tokenCode));
		}
	}

	@Test
	public void mainScreenOpensEachTabAndAPageLeftBeforeItsAnswerStillTakesIt() throws Exception {
		// Errors thrown on any thread are collected here instead of being lost. A late answer that
		// crashes a page already left therefore fails the assertEquals checks below.
		List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		Activity main = mainAsGuest();
		// Gives the dates tab the single Dating that is counted below.
		publish(otherUser("安娜"), "周末爬山", "江苏省", "苏州市");
		// 发现 and 约会 are opened and left at once, before their answers come
		main.findViewById(R.id.page_article_container).performClick();
		main.findViewById(R.id.page_date_container).performClick();
		main.findViewById(R.id.page_buddynearby_container).performClick();
		// Both lists must fill even though their tabs are no longer shown: 3 Article items in the
		// article list and 1 Dating in the date list.
		waitUntil("the hidden pages' answers",
				() -> items(main, R.id.articel_listview, Article.class) == 3 && items(main, R.id.date_listview, Dating.class) == 1);
		assertEquals(List.of(), errors);

		// containers and pages are parallel arrays. For example, i=1 taps the say-hi tab and
		// expects its empty-list view to be shown.
		int[] containers = { R.id.page_buddynearby_container, R.id.page_sayhi_container, R.id.page_setting_container,
				R.id.page_date_container, R.id.page_article_container };
		int[] pages = { R.id.matenearby_listview, R.id.list_empty_view, R.id.setting_person_info_tv, R.id.date_listview,
				R.id.articel_listview };
		for (int i = 0; i < containers.length; i++) {
			main.findViewById(containers[i]).performClick();
			int page = pages[i];
			// page is copied to a local before the lambda because the loop index i is not
			// effectively final.
			waitUntil("page " + i, () -> main.findViewById(page) != null && main.findViewById(page).isShown());
		}
		// Going back through the tabs must neither duplicate nor drop the items that were loaded
		// while the tabs were hidden.
		assertEquals(3, items(main, R.id.articel_listview, Article.class));
		assertEquals(1, items(main, R.id.date_listview, Dating.class));
		assertEquals(List.of(), errors);
	}

	/** How many articles or dates a list of the main screen holds. */
	private static long items(Activity main, int listId, Class<?> type) {
		// Counts only the rows that are instances of type, so rows of any other kind are left out.
		// A list that is not inflated yet counts 0, which keeps a waitUntil polling.
		ListView list = (ListView) main.findViewById(listId);
		return list == null ? 0 : IntStream.range(0, list.getCount()).filter(i -> type.isInstance(list.getItemAtPosition(i))).count();
	}

	@Test
	public void lostConnectionShowsThePromptAndItsReturnHidesIt() throws Exception {
		Activity main = mainAsGuest();
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		View prompt = main.findViewById(R.id.network_not_available_view);
		// The current network info is kept so that it can be restored after the outage.
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();

		// A null active network followed by the CONNECTIVITY_ACTION broadcast is the loss of
		// connection the screen must react to.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil("the prompt", () -> prompt.getVisibility() == View.VISIBLE);
		shadowOf(cm).setActiveNetworkInfo(connected);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil("the prompt to go", () -> prompt.getVisibility() == View.GONE);
	}

	@Test
	public void aClosedScreenLeavesNoErrorHandlerOfItsOwnBehind() throws Exception {
		MainActivity main = (MainActivity) mainAsGuest();
		// A handler that is itself an Activity would stay installed after that screen is gone.
		assertFalse(main.defaultExceptionHandler instanceof Activity);
		// AboutActivity is taken through its whole lifecycle up to destroy. Afterwards the
		// process-wide default handler must still not be an Activity.
		org.robolectric.Robolectric.buildActivity(AboutActivity.class).setup().pause().stop().destroy();
		assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof Activity);
	}

	private Activity registerScreen() throws Exception {
		Activity start = launch();
		// The register button exists only on the register form, which is how this wait tells that
		// form apart from the bound-user view.
		waitUntil("the register screen", () -> start.findViewById(R.id.register_btn) != null);
		return start;
	}

	/** This device is another one, on which no user was stored. */
	private static void onAnotherDevice() {
		Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
		// DeviceInfo is initialised again after the id changes, so the app goes on with the new
		// id.
		DeviceInfo.initDeviceInfo(context());
		IMClient.setCurrentUser(null);
	}

	/**
	 * Sends a LoginRequest through the app's default config outside any screen and waits until the
	 * callback fills reply. The result is true only when the server answers ok. The name goes
	 * without its domain, as the login dialog sends it.
	 */
	private static boolean logsIn(String loginName, String password) throws Exception {
		LoginRequest request = new LoginRequest();
		request.loginName = User.stripDomain(loginName);
		request.password = password;
		// The AtomicReference carries the reply from the callback to the waiting lambda.
		AtomicReference<BaseResponse> reply = new AtomicReference<BaseResponse>();
		AppUtils.getDefaultConfig().send(context(), request, (AbsRequest req, BaseResponse rsp) -> reply.set(rsp));
		waitUntil("the login reply", () -> reply.get() != null);
		return reply.get().isOk();
	}
}
