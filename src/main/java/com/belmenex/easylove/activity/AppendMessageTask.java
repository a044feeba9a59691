/*
 * Runnable that appends one message to the chat activity's message list and then refreshes the
 * adapter. The add must come before notifyDataSetChanged so the new row is drawn.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.TypedMessage;

class AppendMessageTask implements Runnable {
    final ChatMessageStateListener owner;

    private final TypedMessage message;

    AppendMessageTask(ChatMessageStateListener owner, TypedMessage message) {
        this.owner = owner;

        this.message = message;
    }

    @Override
    public void run() {

        this.owner.activity.messageList.add(message);

        this.owner.activity.chatAdapter.notifyDataSetChanged();

    }
}
