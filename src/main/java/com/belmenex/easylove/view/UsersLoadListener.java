/*
 * Handles the response to a user-list request for ChatListViewAdapter. It always clears the
 * adapter's requesting flag. On a successful response with users, it replaces the adapter's user
 * list, reports each user except the current one to the adapter's userLoadedListener, and posts a
 * list refresh to the UI thread through UsersLoadRunnable.
 */
package com.belmenex.easylove.view;

import android.app.Activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.UsersResponse;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;

class UsersLoadListener implements ApiCallback {
    final ChatListViewAdapter host;

    UsersLoadListener(ChatListViewAdapter host) {
        this.host = host;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse response) {
        // The flag is cleared before the response is checked, so it is false whatever the outcome.
        host.requestingUsers = false;
        // The response must be a UsersResponse, or the cast throws.
        UsersResponse usersResponse = (UsersResponse) response;

        // On failure, or when the user list is null, the previous users stay and no refresh is
        // posted.
        if (usersResponse.isOk() && usersResponse.getUsers() != null) {
            host.users = usersResponse.getUsers();

            if (host.users != null && host.userLoadedListener != null) {
                for (User user : host.users) {
                    // the current user is not reported to the listener
                    if (!User.stripDomain(user.getLoginName()).equals(User.stripDomain(IMClient.getCurrentUser().getLoginName()))) {
                        host.userLoadedListener.onUserLoaded(user);
                    }
                }
            }

            ((Activity) host.context).runOnUiThread(new UsersLoadRunnable(this));
        }
    }
}
