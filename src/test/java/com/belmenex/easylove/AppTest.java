/*
 * Base for end-to-end tests under Robolectric. Each test starts a fresh StubServer, points the
 * app's static server settings at it, and then drives real activities. Activities started by the
 * app are not run automatically here, so next reads the started intent from the shadow and builds
 * the activity itself. waitUntil is the only way the tests let background work and the main looper
 * progress, and it fails the test when its time limit passes.
 */
package com.belmenex.easylove;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.stub.StubServer;
import com.belmenex.easylove.upgrade.UpgradeManager;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as a user does against the stub server: the settings point it at 127.0.0.1, the
 * launcher's intent starts it, and the activities it starts are started in turn.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	/** What Android's own handler does with an error no one caught: prints it (the app hands its errors on to it). */
	private static final Thread.UncaughtExceptionHandler PRINT_ERROR = (thread, error) -> error.printStackTrace();

	@Before
	public void startServer() throws Exception {
		// Reset at the start of every test because the default handler is process-wide and
		// outlives a single test.
		Thread.setDefaultUncaughtExceptionHandler(PRINT_ERROR);
		// each test is a new run of the app: no upgrade dialog of an earlier one is left
		java.lang.reflect.Field upgrades = UpgradeManager.class.getDeclaredField("instance");
		upgrades.setAccessible(true);
		upgrades.set(null, null);
		// Clears any user an earlier test left through the static setter.
		IMClient.setCurrentUser(null);
		server = new StubServer(0, 0).start();
		// Every server setting is assigned before any activity starts, because the app reads them
		// from static fields of AppConstants.
		AppConstants.serverBaseUrl = server.getBaseUrl();
		AppConstants.serverHost = "127.0.0.1";
		AppConstants.xmppPort = server.getChatPort();
		AppConstants.yibaoPayUrl = server.getBaseUrl() + "/pay/app_yibao_mobile";
		AppConstants.alipayUrl = server.getBaseUrl() + "/zhifubao";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity the manifest names for the launcher, as the launcher does. */
	protected static Activity launch() throws Exception {
		// The launch intent is looked up from the manifest, so the test follows whichever activity
		// the manifest marks for the launcher.
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume until it is visible.
		return Robolectric.buildActivity(main, intent).setup().get();
	}

	/** Starts the app on a new device and enters as a guest: the main screen it opens. */
	protected static Activity mainAsGuest() throws Exception {
		Activity start = launch();
		// The button can appear only after background work, so the test waits for it instead of
		// clicking at once.
		waitUntil("the register screen", () -> start.findViewById(R.id.quick_login_btn) != null);
		start.findViewById(R.id.quick_login_btn).performClick();
		return next(start);
	}

	/** Starts the activity that the given one asked for, failing if it asked for none in time. */
	protected static Activity next(Activity from) throws Exception {
		waitUntil("an activity started from " + from.getClass().getSimpleName(),
				() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets the app's threads and the main looper run until the condition holds (20 s at most). */
	protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Each pass first runs the queued main-looper tasks and only then checks the
			// condition, so posted results are seen. The 20 ms sleep gives the app's other threads
			// time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which is the only way out of the loop besides the condition
				// holding.
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** The texts a screen shows, in layout order. */
	protected static void collectTexts(View view, List<String> texts) {
		// A hidden view hides its whole subtree, so its children are skipped as well; empty texts
		// are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
