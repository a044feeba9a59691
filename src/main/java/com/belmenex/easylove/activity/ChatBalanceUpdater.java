/*
 * Copies the coin quantity from the activity's luckSaveResponse into the current IM user and into
 * the coin TextView; it touches a view, so it must run on the UI thread.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.IMClient;

// 更新脚币
class ChatBalanceUpdater implements Runnable {

    final LuckSaveCallback callback;

    ChatBalanceUpdater(LuckSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.coinQtyTv.setText(String.valueOf(
                callback.activity.luckSaveResponse.getCoinQty()));
        // Updating the user record makes later getCoinQty reads match the number shown on screen.
        IMClient.getCurrentUser().setCoinQty(
                callback.activity.luckSaveResponse.getCoinQty());
        callback.activity.coinQtyTv.setText(String.valueOf(IMClient
                .getCurrentUser().getCoinQty()));
        IMClient.getCurrentUser().getCoinQty();
    }
}
