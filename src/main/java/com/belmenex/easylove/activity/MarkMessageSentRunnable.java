/*
 * On the UI thread, marks every adapter message whose sender id matches the given message's sender
 * id as Sent, and redraws the list only if at least one was changed.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.MessageStatus;
import com.belmenex.easylove.chat.TypedMessage;

import java.util.List;

// 标记消息已经被发送
class MarkMessageSentRunnable implements Runnable {

    // 消息状态监听器
    final ChatMessageStateListener listener;

    // 已发送的消息
    private final TypedMessage message;

    MarkMessageSentRunnable(ChatMessageStateListener listener, TypedMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // 是否有消息被标记
        boolean flag = false;
        List<TypedMessage> messages = listener.activity.chatAdapter.getMessages();
        if (messages != null) {
            for (TypedMessage typedMessage : messages) {
                // Concatenating with "" turns the sender id into a String before equals; the loop
                // does not stop at the first hit, so every matching message is marked.
                if (("" + typedMessage.getSenderId()).equals(message.getSenderId())) {
                    // 标记消息已经发送
                    typedMessage.setDeliveryStatus(MessageStatus.Sent);
                    flag = true;
                }
            }
        }

        if (flag) {
            // 更新列表
            listener.activity.chatAdapter.notifyDataSetChanged();
        }

    }
}
