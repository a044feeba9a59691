/*
 * Checks the start screen's three outcomes: a slogan fetched from the stub server, a failure toast
 * when the server cannot be reached, and a no-network prompt that leads to the wireless settings.
 * Each test sets up its condition before launch(), because the screen decides what to show while
 * it starts.
 */
package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

	@Test
	public void startScreenShowsTheSloganTheServerSends() throws Exception {
		Activity start = launch();
		TextView slogan = (TextView) start.findViewById(R.id.slogan_tv);
		waitUntil("the slogan", () -> slogan.getText().length() > 0);
		assertEquals("遇见对的人，从这里开始", slogan.getText().toString());
	}

	@Test
	public void withTheServerStoppedTheStartScreenSaysSo() throws Exception {
		// a port nothing listens on
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		AppConstants.serverBaseUrl = "http://127.0.0.1:" + closed.getLocalPort();
		Activity start = launch();
		waitUntil("the failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("获取信息失败，请检查网路，稍后重试！", ShadowToast.getTextOfLatestToast());
		// On failure the loading spinner is hidden as well as the toast being shown.
		assertEquals(View.GONE, start.findViewById(R.id.content_loading_progressbar).getVisibility());
	}

	@Test
	public void withoutNetworkThePromptOpensTheWirelessSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are marked disconnected, so no network type is left that the app
		// could count as available.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
					false, NetworkInfo.State.DISCONNECTED));
		}
		Activity start = launch();
		View prompt = start.findViewById(R.id.network_not_available_view);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		// The click starts an activity with the wireless-settings action. Robolectric only records
		// that intent, and the action is read from it.
		prompt.performClick();
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(start).getNextStartedActivity().getAction());
	}
}
