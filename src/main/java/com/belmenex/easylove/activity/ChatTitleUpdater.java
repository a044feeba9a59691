/*
 * Runs on the UI thread and puts the loaded user's nickname into the chat screen's nickname text
 * view.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.model.User;

class ChatTitleUpdater implements Runnable {
    final ChatTitleCallback owner;

    private final User user;

    ChatTitleUpdater(ChatTitleCallback owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void run() {
        this.owner.activity.nicknameTv.setText(user.getNickname());
    }
}
