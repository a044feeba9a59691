package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;

class UpdateInfoCallback implements ApiCallback {

    final UpdatePersonInfoActivity owner;
    private final Context context;
    private final User userInfo;

UpdateInfoCallback(UpdatePersonInfoActivity activity, Context context, User user) {
owner = activity;
this.context = context;
userInfo = user;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse response) {
        // On success, store the saved basics, then reload the current user from the store by its
        // IMEI.
        if (response.isOk()) {
            UserStore.saveUserBasics(context, userInfo);
            // Read before the reload so the in-memory isSeeQq value and token carry over onto the
            // reloaded record.
            boolean flag = IMClient.getCurrentUser().isSeeQq();
            User user = UserStore.findUserByImei(context, IMClient.getCurrentUser().getImei());
            user.setSeeQq(flag);
            user.tokenCode = IMClient.getCurrentUser().tokenCode;
            IMClient.setCurrentUser(user);
        }
        
        owner.runOnUiThread(new UpdateResultToastRunnable(this, response));
    }

}
