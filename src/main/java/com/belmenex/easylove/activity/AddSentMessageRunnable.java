package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.TypedMessage;

// 将发送的消息添加到UI
class AddSentMessageRunnable implements Runnable {

    // 消息状态监听器
    final ChatMessageStateListener listener;

    // 要添加的消息
    private final TypedMessage message;

    AddSentMessageRunnable(ChatMessageStateListener listener, TypedMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // 添加到列表
        listener.activity.messageList.add(message);

        // A message was sent, so the quick-reply row goes. Set before notifyDataSetChanged, so the
        // flag is already true when the list redraws.
        listener.activity.chatAdapter.setQuickReplyDisabled(true);

        // 刷新聊天列表
        listener.activity.chatAdapter.notifyDataSetChanged();

        // 移动到列表底部
        listener.activity.chatListView.setSelection(listener.activity.chatAdapter.getCount() - 1);
    }
}
