/*
 * Keeps the luck draw answer on the chat screen, in luckResponse, when the request succeeds.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.LuckResponse;
import com.belmenex.easylove.net.ApiCallback;

// 桃花运请求结果回调
class ChatLuckCallback implements ApiCallback {

    // 所在的活动
    final ChatActivity activity;

    ChatLuckCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AbsRequest req, BaseResponse response) {
        // Until a successful answer arrives the flowers do nothing when tapped.
        if (response.isOk()) {
            // The cast assumes the luck request is answered with a LuckResponse; any other type
            // throws ClassCastException here.
            activity.luckResponse = (LuckResponse) response;
        }
    }
}
