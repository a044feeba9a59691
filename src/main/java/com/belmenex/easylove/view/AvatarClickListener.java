/*
 * Click handler set on incoming-message avatars in ChatListViewAdapter. It calls the adapter's
 * avatar callback, if one is set, without passing which avatar was tapped.
 */
package com.belmenex.easylove.view;

import android.view.View;

class AvatarClickListener implements android.view.View.OnClickListener {

    final ChatListViewAdapter adapter;

    AvatarClickListener(ChatListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.avatarClickListener != null) adapter.avatarClickListener.onDone();
    }
}
