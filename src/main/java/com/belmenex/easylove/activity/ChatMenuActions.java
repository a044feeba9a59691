/*
 * Handles the three chat menu choices by starting the matching screen. Coin purchase and gift
 * sending get a true from-chat extra; the complaint screen gets no extra.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.view.ComplainReportListener;

class ChatMenuActions implements ComplainReportListener {
    final ChatActivity activity;

    ChatMenuActions(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuyCoin() {
        // Each action only starts an activity and none finishes the chat screen, so going back
        // returns to chat.
        Intent intent = new Intent(this.activity, ChargeCoinActivity.class);
        intent.putExtra(AppConstants.CHARGE_COIN_FROM_CHAT_EXTRA, Boolean.TRUE);
        this.activity.startActivity(intent);
    }

    @Override
    public void onSendGift() {
        Intent intent = new Intent(this.activity, SendGiftActivity.class);
        intent.putExtra(AppConstants.SEND_GIFT_FROM_CHAT_EXTRA, Boolean.TRUE);
        this.activity.startActivity(intent);
    }

    @Override
    public void onComplain() {
        Intent intent = new Intent(this.activity, ReportComplainActivity.class);
        this.activity.startActivity(intent);
    }
}
