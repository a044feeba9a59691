/*
 * Receives the result of an upgrade check for the chat screen and logs it; a NoNeedUpgrade state
 * marks the current chat user as allowed to chat.
 */
package com.belmenex.easylove.activity;

import android.util.Log;

import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.upgrade.UpgradeState;

// 升级回调
class ChatUpgradeStateListener implements ResultCallback {

    final ChatActivity activity;

    ChatUpgradeStateListener(ChatActivity activity) {
        this.activity = activity;
    }

    // 升级状态结果
    @Override
    public void onResult(UpgradeState upgradeState) {
        Log.d(ChatActivity.TAG, "upgradeState: " + upgradeState);
        // Only NoNeedUpgrade turns chat on; every other state leaves the IMClient user's canChat
        // flag unchanged.
        if (upgradeState == UpgradeState.NoNeedUpgrade) {
            IMClient.getCurrentUser().setChat(true);
        }
    }
}
