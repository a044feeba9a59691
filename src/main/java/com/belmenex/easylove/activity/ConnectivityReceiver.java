/*
 * Broadcast receiver whose state lives in the owning NetworkAwareActivity. Each connectivity
 * broadcast refreshes the activity's connectivityManager and networkInfo fields before choosing
 * which view to show.
 */
package com.belmenex.easylove.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 监听网络变化，根据网络是否可用显示或隐藏无网络提示。
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkAwareActivity owner;

    ConnectivityReceiver(NetworkAwareActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            this.owner.connectivityManager = (ConnectivityManager) this.owner
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            this.owner.networkInfo = this.owner.connectivityManager.getActiveNetworkInfo();
            // A null active network, as when nothing is connected, counts as no network.
            if (this.owner.networkInfo != null && this.owner.networkInfo.isAvailable()) {
                String name = this.owner.networkInfo.getTypeName();
                this.owner.hideNoNetworkView();
            } else {

                this.owner.showNoNetworkView();
            }
        }
    }
}
