/*
 * Handles taps on say-hi messages by starting the buddy detail screen from the fragment. The
 * intent is built from the fragment's stored context and carries no extras.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;

import com.belmenex.easylove.activity.BuddyDetailActivity;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.view.MessageClickListener;

class SayHiMessageListener implements MessageClickListener {
    final SayHiFragment outer;

    SayHiMessageListener(SayHiFragment sayHiFragment) {
        super();
        this.outer = sayHiFragment;
    }

    @Override
    public void onMessageClick(TypedMessage msg) {
        Intent it = new Intent(outer.context, BuddyDetailActivity.class);
        outer.startActivity(it);
    }
}
