/*
 * Listens for connectivity broadcasts on behalf of a NetworkAwareFragmentActivity. On each
 * CONNECTIVITY_ACTION it refreshes the activity's ConnectivityManager and active NetworkInfo
 * fields, then hides the no-network view if a network is available and shows it otherwise. Any
 * other action does nothing.
 */
package com.belmenex.easylove.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkAwareFragmentActivity owner;

NetworkChangeReceiver(NetworkAwareFragmentActivity activity) {
owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction is dereferenced directly, so the intent must carry an action.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            owner.connectivityManager = (ConnectivityManager)owner.getSystemService(Context.CONNECTIVITY_SERVICE);
            owner.networkInfo = owner.connectivityManager.getActiveNetworkInfo();
            // No active network (null) is treated the same as a network that is not available.
            if (owner.networkInfo != null && owner.networkInfo.isAvailable()) {
                owner.networkInfo.getTypeName();
                owner.hideNoNetworkView();
                return;
            } else {
                owner.showNoNetworkView();
                return;
            }
        } else {
            return;
        }
    }
}
