/*
 * Receives the loaded user and, when it is not null, posts ChatTitleUpdater to the UI thread to
 * show the nickname. A null user leaves the title unchanged.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.model.User;
import com.belmenex.easylove.view.OnUserLoadedListener;

class ChatTitleCallback implements OnUserLoadedListener {
    final ChatActivity activity;

    ChatTitleCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(User user) {
        if (user != null) {
            this.activity.runOnUiThread(new ChatTitleUpdater(this, user));
        }
    }
}
