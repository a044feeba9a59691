/*
 * Takes the answer to the device report sent by NetworkAwareFragmentActivity.uploadDeviceInfo.
 * When that answer carries upgrade info, it moves the upgrade check onto the UI thread. The check
 * itself, and the handoff to the caller's callback, happen in FragmentUpgradeCheckRunnable.
 */
package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.api.request.UpgradeResponse;
import com.belmenex.easylove.upgrade.UpgradeInfo;

class FragmentUpgradeCheckCallback implements ApiCallback {

    /**
     * Used for runOnUiThread; the context passed separately goes on to the upgrade manager.
     */
    final NetworkAwareFragmentActivity owner;
    private final Context context;
    private final ResultCallback resultCallback;

FragmentUpgradeCheckCallback(NetworkAwareFragmentActivity activity, Context context, ResultCallback resultCallback) {
owner = activity;
this.context = context;
this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(AbsRequest absrequest, BaseResponse baseresponse) {
        // The cast assumes the request behind this callback answers with an UpgradeResponse. Any
        // other response type fails here.
        if (baseresponse.isOk()) {
            UpgradeInfo upgradeInfo = ((UpgradeResponse)baseresponse).getUpgradeInfo();
            // A failed response, or a successful one without upgrade info, never reaches
            // resultCallback.
            if (upgradeInfo != null) {
                // The runnable receives this callback, the context, the info and the caller's
                // callback, which may be null.
                owner.runOnUiThread(new FragmentUpgradeCheckRunnable(this, context, upgradeInfo, resultCallback));
            }
        }
    }

}
