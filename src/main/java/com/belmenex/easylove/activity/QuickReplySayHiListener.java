/*
 * When the quick-reply widget completes, sends one random reply text from the IM user to the login
 * name held by CurrentUserHolder, as a text message in the Quick_Replay_Say_Hi category.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.MessageType;
import com.belmenex.easylove.util.CurrentUserHolder;
import com.belmenex.easylove.view.OnCompleteListener;

/**
 * 聊天界面快速回复消息监听
 */
class QuickReplySayHiListener implements OnCompleteListener {

    final ChatActivity activity;

    QuickReplySayHiListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        String buddyId = CurrentUserHolder.getCurrentUser().getLoginName();
        String replyText = IMClient.getCurrentUser().randomReply();
        IMClient.getInstance().sendText(buddyId, replyText, MessageCategory.Quick_Replay_Say_Hi, MessageType.Text);
    }

}
