package com.belmenex.easylove.activity;

import com.belmenex.easylove.model.User;

/**
 * Sets the chat title to the user's nickname; runs on the UI thread.
 */
class ChatTitleUpdater implements Runnable {
    final ChatTitleCallback owner;

    private final User title;

    ChatTitleUpdater(ChatTitleCallback owner, User title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void run() {
        this.owner.activity.nicknameTv.setText(title.getNickname());
    }
}
