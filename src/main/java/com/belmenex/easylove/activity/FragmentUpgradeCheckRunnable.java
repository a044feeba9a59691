package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.upgrade.UpgradeInfo;
import com.belmenex.easylove.upgrade.UpgradeManager;
import com.belmenex.easylove.upgrade.UpgradeState;

class FragmentUpgradeCheckRunnable implements Runnable {

    final FragmentUpgradeCheckCallback owner;
    private final Context val$context;
    private final UpgradeInfo val$photo;
    private final ResultCallback val$resultCallback;

FragmentUpgradeCheckRunnable(FragmentUpgradeCheckCallback photoquerycallback, Context context, UpgradeInfo upgradeinfo, ResultCallback resultcallback) {
owner = photoquerycallback;
val$context = context;
val$photo = upgradeinfo;
val$resultCallback = resultcallback;
    }

    @Override
    public void run() {
        // Runs on the UI thread. The manager is initialised with val$context before val$photo is
        // checked.
        UpgradeManager upgrademanager = UpgradeManager.getInstance().init(val$context);
        UpgradeState upgradestate = upgrademanager.checkUpgrade(val$photo);
        // val$resultCallback is optional. When it is null the check still runs and its result is
        // dropped.
        if (val$resultCallback != null) {
            val$resultCallback.onResult(upgradestate);
        }
    }

}
