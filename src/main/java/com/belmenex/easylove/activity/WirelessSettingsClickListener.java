/*
 * Sends the user from any Activity to the system wireless settings. The settings screen starts on
 * top of the owner, and the owner is not finished.
 */
package com.belmenex.easylove.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class WirelessSettingsClickListener implements android.view.View.OnClickListener {

    final Activity owner;

WirelessSettingsClickListener(Activity activity) {
owner = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the system wireless settings screen as a new activity.
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        owner.startActivity(intent);
    }

}
