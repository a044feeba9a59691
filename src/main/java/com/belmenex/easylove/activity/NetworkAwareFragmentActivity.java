/*
 * Base for the app's fragment screens. It registers a connectivity receiver for its whole life,
 * checks the network on every resume and shows or hides the no-network view. It also offers
 * uploadDeviceInfo for the device report and upgrade check. When AppConstants.debugFlagOn is set,
 * it installs itself as the process's default uncaught-exception handler and restores the earlier
 * one when destroyed. Subclasses reach these steps only through super calls in onCreate, onResume
 * and onDestroy.
 */
package com.belmenex.easylove.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.AppLogger;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.ReportPhoneInfoRequest;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DeviceInfo;

/**
 * Base activity that follows connectivity broadcasts and shows a no-network view while neither
 * mobile nor Wi-Fi is connected or connecting. When the debug flag is on, it logs uncaught
 * exceptions and then passes them on.
 */
public class NetworkAwareFragmentActivity extends FragmentActivity implements Thread.UncaughtExceptionHandler
{
	private static String TAG = "AbsNetworkAwareFragmentActivity";
	/**
	 * Fetched again on every isNetworkAvailable call.
	 */
	protected ConnectivityManager connectivityManager;
	protected NetworkInfo networkInfo;
	protected View noNetworkView;
	protected BroadcastReceiver networkReceiver;
	protected View.OnClickListener retryClickListener;
	/**
	 * The handler in place before this screen installed itself, put back in onDestroy; it stays
	 * null unless the debug flag was on in onCreate.
	 */
	protected Thread.UncaughtExceptionHandler defaultExceptionHandler;
	/**
	 * Set only in the debug branch of onCreate.
	 */
	protected AppLogger logger;
	
	public NetworkAwareFragmentActivity()
	{
		// Created once in the constructor, so the same receiver instance is registered in onCreate
		// and unregistered in onDestroy.
		networkReceiver = new NetworkChangeReceiver(this);
		retryClickListener = new WirelessSettingsClickListener(this);
	}
	
	/**
	 * Reports the package name, version code and name, channel and app name. The response goes to
	 * FragmentUpgradeCheckCallback, which is given the caller's callback.
	 */
	protected void uploadDeviceInfo(ResultCallback callback)
	{
		ReportPhoneInfoRequest request = new ReportPhoneInfoRequest();
		request.appIdentifier = getPackageName();
		// Version code, version name and channel come from DeviceInfo for this package.
		request.appVersionCode = DeviceInfo.getVersionCode(this);
		request.appVersionName = DeviceInfo.getVersionName(this);
		request.channel = DeviceInfo.getChannel(this);
		request.appName = getResources().getString(R.string.app_name);
		// This activity serves both as the owner for runOnUiThread and as the context for the
		// upgrade manager.
		AppUtils.getDefaultConfig().send(this, request, new FragmentUpgradeCheckCallback(this, this, callback));
	}
	
	/**
	 * CONNECTING counts as available, so the no-network view is not shown while a link is coming
	 * up.
	 */
	public boolean isNetworkAvailable()
	{
		connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
		// devices without a mobile or Wi-Fi radio report no info for it
		if((mobile != null && ((mobile.getState() == NetworkInfo.State.CONNECTED) || (mobile.getState() == NetworkInfo.State.CONNECTING)))
				|| (wifi != null && ((wifi.getState() == NetworkInfo.State.CONNECTED) || (wifi.getState() == NetworkInfo.State.CONNECTING))))
			return true;
		else 
			return false;
	}
	
	protected void showNoNetworkView()
	{
		// Looked up lazily and cached. Layouts without this view are left alone.
		if(noNetworkView == null)
			noNetworkView = findViewById(R.id.network_not_available_view);
		if(noNetworkView != null)
		{
			noNetworkView.setVisibility(View.VISIBLE);
			// Tapping the view runs retryClickListener.
			noNetworkView.setOnClickListener(retryClickListener);
		}
	}
	
	protected void hideNoNetworkView()
	{
		// Uses the same lazy lookup as showNoNetworkView, so either one can run first.
		if(noNetworkView == null)
			noNetworkView = findViewById(R.id.network_not_available_view);
		if(noNetworkView != null)
			noNetworkView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		IntentFilter fl = new IntentFilter();
		fl.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Must stay paired with unregisterReceiver in onDestroy. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		registerReceiver(networkReceiver, fl);
		
		if(AppConstants.debugFlagOn)
		{
			// The previous handler is kept so that uncaughtException can hand the error on after
			// logging it; another screen's handler is skipped for the one it kept, so no screen holds
			// another.
			defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			// Example: screen A installs itself and keeps the system handler H. Screen B then
			// finds A as the default and takes A's H instead, so B keeps H rather than A.
			if(defaultExceptionHandler instanceof NetworkAwareActivity) defaultExceptionHandler = ((NetworkAwareActivity) defaultExceptionHandler).defaultExceptionHandler;
			if(defaultExceptionHandler instanceof NetworkAwareFragmentActivity) defaultExceptionHandler = ((NetworkAwareFragmentActivity) defaultExceptionHandler).defaultExceptionHandler;
			// From here on, an uncaught exception on any thread comes to this activity.
			Thread.setDefaultUncaughtExceptionHandler(this);
			// logger is set only in this branch, so uncaughtException stays guarded by the same
			// flag.
			logger = AppLogger.forClass(getClass());
		}
		
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		// Restores the previous handler only if no later screen has replaced this one, so a newer
		// screen's handler is not undone.
		if(Thread.getDefaultUncaughtExceptionHandler() == this)
			Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();

		// Checked again on every resume, since connectivity can change while the activity is
		// paused.
		if(!isNetworkAvailable())
		{
			showNoNetworkView();
		}
		else
		{
			hideNoNetworkView();
		}
	}

	// Only installed as the default handler when the debug flag is on
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		if(AppConstants.debugFlagOn)
		{
			// Logs first, then delegates, so the previous handler runs last.
			logger.logError(getClass().toString(), "thread "+thread+ " has an error!", ex);
			// Passing the error on lets the earlier handler deal with it as it would without this
			// screen.
			defaultExceptionHandler.uncaughtException(thread, ex);
		}
	}
}
