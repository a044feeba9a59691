/*
 * Hosts the main tabs. The footer bar reports a tab index, and onTabSelected shows the matching
 * page and hides the previous one. On creation the screen also starts the IM connection, listens
 * for new-message broadcasts for its whole life, and sends the device report and a run report.
 * onResume and the say-hi page both call onRefresh to update the unread badge.
 */
package com.belmenex.easylove.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belmenex.easylove.AppConstants;

import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ReportActionRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.feed.ArticleFragment;
import com.belmenex.easylove.feed.BaseFragment;
import com.belmenex.easylove.feed.BuddyNearbyFragment;
import com.belmenex.easylove.feed.DateListFragment;
import com.belmenex.easylove.feed.RefreshListener;
import com.belmenex.easylove.feed.SayHiFragment;
import com.belmenex.easylove.feed.SettingFragment;
import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.view.FooterBar;
import com.belmenex.easylove.view.OnTabSelectedListener;

/**
 * The main screen after login: the footer's tabs switch the page shown above it. Opening it starts
 * the chat connection of the current user.
 */
public class MainActivity extends NetworkAwareFragmentActivity implements OnTabSelectedListener, RefreshListener, ApiCallback {

	// by the footer's tab tags: nearby, say hi, chat history, me, dates, articles
	private final BaseFragment[] fragments = new BaseFragment[] { new BuddyNearbyFragment(), new SayHiFragment(), null,
			new SettingFragment(), new DateListFragment(), new ArticleFragment() };

	// the page the chosen tab shows
	private BaseFragment shown;

	FooterBar footerBar;

	// 新消息: the messages no open chat took (ChatActivity aborts the ordered broadcast)
	private BroadcastReceiver messageReceiver = new NewMessageReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		footerBar = (FooterBar) findViewById(R.id.footer_bar);
		footerBar.setTabSelectedListener(this);
		// The say-hi page gets this screen as its refresh listener, so it can ask for the badge to
		// be recounted.
		fragments[1].setRefreshListener(this);
		// Tab 0, nearby, is shown first; shown is still null then, so nothing is hidden.
		onTabSelected(0);

		// The IM client gets the application context, not this activity, so it does not keep the
		// screen alive.
		IMClient.getInstance().setContext(getApplicationContext());
		IMClient.getInstance().connectAsync();
		// Registered at default priority in onCreate and released in onDestroy, so it keeps
		// receiving while other screens are on top.
		registerReceiver(messageReceiver, new IntentFilter(AppConstants.MESSAGE_ONCOMING_ACTION));

		// the reports of a run: this phone (with the upgrade check) and the run itself
		uploadDeviceInfo(null);
		ReportActionRequest report = new ReportActionRequest();
		report.runProcess = getApplicationInfo().processName;
		AppUtils.getDefaultConfig().send(this, report, this);
	}

	// the run report needs no answer
	@Override
	public void onResult(AbsRequest request, BaseResponse response) {
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public void onTabSelected(int index) {
		BaseFragment chosen = fragments[index];
		// Index 2 has no page, so its tab does nothing, and choosing the tab already shown does
		// nothing either.
		if (chosen == null || chosen == shown) {
			return;
		}
		// a page stays added once shown: the answers of its requests still find its activity
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (shown != null) {
			transaction.hide(shown);
		}
		if (chosen.isAdded()) {
			transaction.show(chosen);
		} else {
			transaction.add(R.id.main_content, chosen);
		}
		transaction.commit();
		// shown is updated at once, before the committed transaction has run.
		shown = chosen;
	}

	// counts the unread greetings on the footer's badge, and reloads the greetings when their tab is shown
	@Override
	public void onRefresh() {
		SayHiFragment.refreshFromFooter(this, footerBar);
		// Only a visible say-hi page reloads; a hidden one keeps its list until it is shown and
		// refreshed again.
		if (fragments[1].isVisible()) {
			fragments[1].refreshAdapter();
		}
	}
}
