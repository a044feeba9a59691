/*
 * Runs on the UI thread to append one received message to the chat list, redraw the list, and
 * scroll to the newest row.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.TypedMessage;

// 添加聊天消息到UI
class AddMessageRunnable implements Runnable {

    // 消息广播接收器
    final ChatMessageReceiver receiver;

    // 要添加的消息
    private final TypedMessage message;

    AddMessageRunnable(ChatMessageReceiver receiver, TypedMessage message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run() {
        // Adding before notifyDataSetChanged means getCount already counts the new message when
        // the scroll target is computed.
        receiver.activity.messageList.add(message);
        receiver.activity.chatAdapter.notifyDataSetChanged();
        // 移动到末尾
        receiver.activity.chatListView.setSelection(receiver.activity.chatAdapter.getCount() - 1);
    }
}
