package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

class WirelessSettingsClickListener2 implements android.view.View.OnClickListener {

    final NetworkAwareActivity2 owner;

WirelessSettingsClickListener2(NetworkAwareActivity2 networkawareactivity2) {
owner = networkawareactivity2;
    }

    @Override
    public void onClick(View view) {
        // Opens the system wireless settings screen as a new activity.
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        owner.startActivity(intent);
    }

}
