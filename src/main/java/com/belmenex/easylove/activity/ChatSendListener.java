/*
 * Handles the chat input bar's send action. Text is sent and the box cleared only when the IM user
 * may chat or containsBannedWord returns true for the sender id. Otherwise the text stays, and the
 * user is taken either to a configuration re-request or to the chat recharge screen, depending on
 * whether Alipay is available. onMoreClick does nothing.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.widget.EditText;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.MessageType;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;
import com.belmenex.easylove.view.ChatInputActionListener;

// 发送消息监听器
class ChatSendListener implements ChatInputActionListener {

    final ChatActivity activity;

    ChatSendListener(ChatActivity activity) {
        this.activity = activity;
    }

    // 点击“更多”
    @Override
    public void onMoreClick() {

    }

    // 点击发送消息
    @Override
    public void onSendText(EditText editText, String text) {
        String myId = CurrentUserHolder.getCurrentUser().getLoginName();
        // 可以聊天时直接发送
        if (IMClient.getCurrentUser().isChat() || activity.containsBannedWord(myId)) {
            IMClient.getInstance().sendText(myId, text, MessageCategory.Normal_Message, MessageType.Text);
            // The box is cleared only on this path, so text that could not be sent remains for a
            // retry after paying.
            editText.setText("");
        } else {
            // 无法聊天
            boolean aliChat = AppUtils.isAlipayAvailable();

            if (!aliChat) {
                // 无法使用支付宝支付
                activity.initConfig(activity.imListener);
            } else {
                // 现在可以使用支付宝支付
                Intent intent = new Intent(activity, ChargeCanChatActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
