/*
 * Receives IM send callbacks and forwards each one to the chat activity's UI thread as a small
 * Runnable. A successful onSent adds the message to the list and a failed one runs
 * MarkMessageSentRunnable. A successful onNormal appends through AppendMessageTask, and every
 * status change shows SendFailToast.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.chat.TypedMessageCallback;

// 聊天消息状态监听器
class ChatMessageStateListener implements TypedMessageCallback {

    // 监听器所在的活动
    final ChatActivity activity;

    ChatMessageStateListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(TypedMessage tm, boolean success) {
        if (success) {
            // 添加到聊天列表
            activity.runOnUiThread(new AddSentMessageRunnable(this, tm));
        } else {
            // 标记消息已经发送
            activity.runOnUiThread(new MarkMessageSentRunnable(this, tm));
        }
    }

    @Override
    public void onNormal(TypedMessage tm, boolean success) {
        // An unsuccessful onNormal callback is dropped without any UI change.
        if (success) {
            activity.runOnUiThread(new AppendMessageTask(this, tm));
        }
    }

    @Override
    public void onStatusChanged(TypedMessage tm, boolean success) {
        activity.runOnUiThread(new SendFailToast(this));
    }
}
