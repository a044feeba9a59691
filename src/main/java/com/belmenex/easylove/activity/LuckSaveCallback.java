/*
 * Receives the luck save answer for the chat screen, stores it in luckSaveResponse and posts the
 * balance refresh to the UI thread.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.LuckSaveResponse;

// 请求结果回调
class LuckSaveCallback implements ApiCallback {

    // 所在的活动
    final ChatActivity activity;

    LuckSaveCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AbsRequest req, BaseResponse response) {
        // Failed responses are dropped without notice; a successful one is cast to LuckSaveResponse.
        if (response.isOk()) {
            // Stored before the runnable is posted, so ChatBalanceUpdater finds the new answer
            // when it runs.
            activity.luckSaveResponse = (LuckSaveResponse) response;
            // View changes must run on the UI thread, so the balance update is posted there.
            activity.runOnUiThread(new ChatBalanceUpdater(this));
        }
    }
}
