/*
 * Refreshes the main screen whenever its broadcast arrives; every intent, whatever its action or
 * extras, leads to the same onRefresh call on the MainActivity it was built with.
 */
package com.belmenex.easylove.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新消息广播接收器 of the main screen: a message that reached no open chat is already stored
 * unread, so the greeting badge and list are refreshed.
 */
class NewMessageReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NewMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onRefresh();
    }
}
