/*
 * Closes the WXPayEntryActivity it was built with whenever the view it listens to is clicked.
 */
package com.belmenex.easylove.wxapi;

import android.view.View;

class WXPayClickListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    WXPayClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
