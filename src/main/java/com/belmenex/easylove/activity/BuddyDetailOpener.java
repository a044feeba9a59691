/*
 * Callback that, when its task reports done, opens BuddyDetailActivity with NAV_FROM_CHAT_EXTRA
 * set to true.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.view.SimpleCallback;

class BuddyDetailOpener implements SimpleCallback {
    final ChatActivity activity;

    BuddyDetailOpener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        Intent intent = new Intent(this.activity, BuddyDetailActivity.class);
        intent.putExtra(AppConstants.NAV_FROM_CHAT_EXTRA, Boolean.TRUE);
        this.activity.startActivity(intent);

    }
}
