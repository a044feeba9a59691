/*
 * Base activity that shows or hides the "network not available" view on every resume and listens
 * for connectivity broadcasts from onCreate until onDestroy. In debug mode it also installs itself
 * as the default uncaught-exception handler and restores the previous one on destroy. initConfig
 * sends a ReportPhoneInfoRequest built from package, version and channel info, and hands the reply
 * to UpgradeCheckCallback together with the caller's callback. Subclasses must let super.onCreate
 * and super.onDestroy run so that registration and unregistration stay paired.
 */
package com.belmenex.easylove.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.AppLogger;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.ReportPhoneInfoRequest;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DeviceInfo;

public abstract class NetworkAwareActivity extends Activity implements Thread.UncaughtExceptionHandler {

    // 日志标签
    private static String TAG = "AbsNetworkAwareActivity";

    protected ConnectivityManager connectivityManager;

    protected NetworkInfo networkInfo;

    // 网络无法使用
    protected View noNetworkView;

    // 网络广播接收器
    protected BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);

    // 重试按钮被点击
    protected View.OnClickListener retryClickListener = new WirelessSettingsClickListener(this);

    // 默认的异常捕捉器
    protected Thread.UncaughtExceptionHandler defaultExceptionHandler;

    // 日志
    protected AppLogger logger;

    // 初始化配置
    protected void initConfig(ResultCallback callback) {
        ReportPhoneInfoRequest req = new ReportPhoneInfoRequest();
        req.appIdentifier = getPackageName();
        req.appVersionCode = DeviceInfo.getVersionCode(this);
        req.appVersionName = DeviceInfo.getVersionName(this);
        req.channel = DeviceInfo.getChannel(this);
        req.appName = getResources().getString(R.string.app_name);
        // The reply goes to UpgradeCheckCallback, which is given this activity twice and the
        // caller's callback.
        AppUtils.getDefaultConfig().send(this, req, new UpgradeCheckCallback(this, this, callback));
    }

    // 判断网络是否可用
    public boolean isNetworkAvailable() {
        // The service is fetched again on every call and kept in connectivityManager.
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // 没有移动网络或WiFi的设备上可能为null
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

        // A network that is connected or still connecting counts as available: wifi CONNECTING
        // with mobile null gives true, and both DISCONNECTED gives false.
        return (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) || (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING);
    }

    /**
     * 显示"网络不可用"视图
     */
    protected void showNoNetworkView() {
        // The view is looked up only until it is found; a layout without it leaves the field null
        // and the method does nothing.
        if (noNetworkView == null) {
            noNetworkView = findViewById(R.id.network_not_available_view);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.VISIBLE);
            // Tapping the shown view runs WirelessSettingsClickListener.
            noNetworkView.setOnClickListener(retryClickListener);
        }
    }

    /**
     * 隐藏"网络不可用"视图
     */
    protected void hideNoNetworkView() {
        if (noNetworkView == null) {
            noNetworkView = findViewById(R.id.network_not_available_view);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }
    }

    // 响应Create事件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册监听器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; removing either half leaks the receiver
        // or makes unregisterReceiver throw.
        registerReceiver(networkReceiver, filter);

        if (AppConstants.debugFlagOn) {
            // 默认的错误捕捉器
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The previous handler is saved first so uncaughtException can pass the error on to it
            // after logging; another screen's handler is skipped for the one it saved, so no screen
            // holds another.
            if (defaultExceptionHandler instanceof NetworkAwareActivity) defaultExceptionHandler = ((NetworkAwareActivity) defaultExceptionHandler).defaultExceptionHandler;
            // The same unwrapping for the fragment-activity base, so a chain of screens resolves
            // to the handler that existed before any of them.
            if (defaultExceptionHandler instanceof NetworkAwareFragmentActivity) defaultExceptionHandler = ((NetworkAwareFragmentActivity) defaultExceptionHandler).defaultExceptionHandler;
            // From here on, an uncaught exception on any thread of the process reaches this
            // activity's uncaughtException.
            Thread.setDefaultUncaughtExceptionHandler(this);

            // 日志
            logger = AppLogger.forClass(getClass());
        }
    }

    // 响应销毁事件
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销监听器
        unregisterReceiver(networkReceiver);
        // The saved handler is restored only while this activity is still the default, so a
        // handler installed later by another screen is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        }
    }

    // 响应恢复事件，需要检查网络是否可以使用
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, because connectivity may have changed while the activity was in
        // the background.
        if (!isNetworkAvailable()) {
            showNoNetworkView();
        } else {
            hideNoNetworkView();
        }
    }

    // 处理未捕捉的异常
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The error is logged together with its thread, then passed to the handler saved in
        // onCreate.
        if (AppConstants.debugFlagOn) {
            // 日志中记录
            logger.logError(getClass().toString(), "thread " + thread + " has an error!", ex);

            // 使用默认的显示错误界面
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
