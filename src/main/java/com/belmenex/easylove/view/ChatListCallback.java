/*
 * Receives the user-info response for ChatHistoryAdapter, stores its users and posts a
 * RefreshRunnable to the UI thread so the rows redraw with nicknames and avatars.
 */
package com.belmenex.easylove.view;

import android.app.Activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.UsersResponse;

class ChatListCallback implements ApiCallback {

    final ChatHistoryAdapter adapter;

    ChatListCallback(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse response) {
        UsersResponse res = (UsersResponse) response;
        // The response must be a UsersResponse and the adapter's context an Activity, or the casts
        // throw. A failed response or null users leave the old list in place.
        if (res.isOk() && res.getUsers() != null) {
            adapter.users = res.getUsers();
            ((Activity) adapter.context).runOnUiThread(new RefreshRunnable(this));
        }
    }
}
