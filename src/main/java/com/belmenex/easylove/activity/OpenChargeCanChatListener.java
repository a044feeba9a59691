/*
 * Click handler that opens ChargeCanChatActivity from the chat screen with a plain Intent that
 * carries no extras; nothing else on the chat screen changes.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开充值聊天页面的点击事件监听器
 */
class OpenChargeCanChatListener implements View.OnClickListener {

    final ChatActivity activity;

    OpenChargeCanChatListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ChargeCanChatActivity.class);
        activity.startActivity(intent);
    }
}
