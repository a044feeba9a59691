/*
 * Handles a tap on a history row. It reads the TypedMessage stored as the view's tag and puts a
 * User holding only the peer's login name into CurrentUserHolder. It then passes the message to
 * the adapter's MessageClickListener.
 */
package com.belmenex.easylove.view;

import android.view.View;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.CurrentUserHolder;

class ChatHistoryClickListener implements android.view.View.OnClickListener {

    final ChatHistoryAdapter adapter;

    ChatHistoryClickListener(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TypedMessage message = (TypedMessage) view.getTag();
        if (message != null) {
            String from = message.getFrom();
            String to = message.getTo();
            User user = new User();
            // The peer is the recipient when the logged-in user sent the message, otherwise the
            // sender. A view without a message tag does nothing.
            if (IMClient.getCurrentUser().getLoginName().equals(from))
                user.setLoginName(to);
            else
                user.setLoginName(from);
            CurrentUserHolder.setCurrentUser(user);
            if (adapter.clickListener != null)
                adapter.clickListener.onMessageClick(message);
        }
    }
}
