/*
 * Handles incoming-message broadcasts while the chat screen is open. A USER_CANT_CHAT message
 * turns chatting off for the current IM user and flags a pay reminder, then either re-requests the
 * configuration when Alipay is unavailable or shows the pay prompt. A message from the login name
 * held by CurrentUserHolder is appended to the list on the UI thread. Both cases abort the
 * broadcast, and any other message passes on to later receivers.
 */
package com.belmenex.easylove.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;

// 聊天消息广播接收器
class ChatMessageReceiver extends BroadcastReceiver {

    // 所在的活动
    final ChatActivity activity;

    ChatMessageReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AppConstants.MESSAGE_ONCOMING_ACTION.equals(action)) {
            // 聊天消息

            TypedMessage typedMessage = intent.getParcelableExtra(AppConstants.TYPED_MESSAGE_EXTRA);
            if (typedMessage.getMessageType() == MessageCategory.USER_CANT_CHAT) {
                // 无法聊天
                IMClient.getCurrentUser().setChat(false);
                IMClient.getCurrentUser().setReminderPay(true);
                if (!AppUtils.isAlipayAvailable()) {
                    activity.initConfig(activity.imListener);
                } else {
                    // gotoPayView may not be set up yet, so it is shown only when present.
                    if (activity.gotoPayView != null) {
                        activity.gotoPayView.setVisibility(View.VISIBLE);
                    }
                }

                // Aborting keeps lower-priority receivers of the ordered broadcast from also
                // handling this message.
                this.abortBroadcast();
            } else if (typedMessage.getFrom().equals(CurrentUserHolder.getCurrentUser().getLoginName())) {
                // 正常的聊天消息
                activity.runOnUiThread(new AddMessageRunnable(this, typedMessage));
                // 收到聊天消息后，立即截断广播
                this.abortBroadcast();
            }
        }
    }
}
