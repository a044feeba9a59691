package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.IMClient;

// 更新脚币
class ChatBalanceUpdater implements Runnable {

    /**
     * Holds the callback listener; the ChatActivity is reached through its activity field.
     */
    final ChatCallbackListener activity;

    ChatBalanceUpdater(ChatCallbackListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the server balance, stores it on the IMClient user, then shows the stored value.
        activity.activity.coinQtyTv.setText(String.valueOf(
                activity.activity.luckSaveResponse.getCoinQty()));
        IMClient.getCurrentUser().setCoinQty(
                activity.activity.luckSaveResponse.getCoinQty());
        activity.activity.coinQtyTv.setText(String.valueOf(IMClient
                .getCurrentUser().getCoinQty()));
        IMClient.getCurrentUser().getCoinQty();
    }
}
