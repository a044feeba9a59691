package com.belmenex.easylove.activity;

import com.belmenex.easylove.model.User;
import com.belmenex.easylove.view.OnUserClickListener;

class ChatTitleCallback implements OnUserClickListener {
    final ChatActivity activity;

    ChatTitleCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(User user) {
        // A null user is ignored; otherwise the title update is posted to the UI thread.
        if (user != null) {
            this.activity.runOnUiThread(new ChatTitleUpdater(this, user));
        }
    }
}
