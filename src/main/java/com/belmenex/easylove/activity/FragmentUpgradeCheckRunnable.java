/*
 * Runs the upgrade check on the UI thread with the info from the server, then gives the resulting
 * state to the caller's callback if there is one.
 */
package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.upgrade.UpgradeInfo;
import com.belmenex.easylove.upgrade.UpgradeManager;
import com.belmenex.easylove.upgrade.UpgradeState;

class FragmentUpgradeCheckRunnable implements Runnable {

    final FragmentUpgradeCheckCallback owner;
    private final Context context;
    private final UpgradeInfo upgradeInfo;
    /**
     * Null when uploadDeviceInfo was called without a callback, as MainActivity does.
     */
    private final ResultCallback val$resultCallback;

FragmentUpgradeCheckRunnable(FragmentUpgradeCheckCallback callback, Context context, UpgradeInfo upgradeInfo, ResultCallback resultcallback) {
owner = callback;
this.context = context;
this.upgradeInfo = upgradeInfo;
val$resultCallback = resultcallback;
    }

    @Override
    public void run() {
        // Runs on the UI thread. The manager is initialised with context before upgradeInfo is
        // checked.
        UpgradeManager upgrademanager = UpgradeManager.getInstance().init(context);
        UpgradeState upgradestate = upgrademanager.checkUpgrade(upgradeInfo);
        // val$resultCallback is optional. When it is null the check still runs and its result is
        // dropped.
        if (val$resultCallback != null) {
            val$resultCallback.onResult(upgradestate);
        }
    }

}
