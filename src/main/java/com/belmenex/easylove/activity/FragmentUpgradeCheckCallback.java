package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.api.request.UpgradeResponse;
import com.belmenex.easylove.upgrade.UpgradeInfo;

class FragmentUpgradeCheckCallback implements ApiCallback {

    final NetworkAwareFragmentActivity owner;
    private final Context val$context;
    private final ResultCallback val$resultCallback;

FragmentUpgradeCheckCallback(NetworkAwareFragmentActivity networkawareactivity2, Context context, ResultCallback resultcallback) {
owner = networkawareactivity2;
val$context = context;
val$resultCallback = resultcallback;
    }

    @Override
    public void onResult(AbsRequest absrequest, BaseResponse baseresponse) {
        // The cast assumes the request behind this callback answers with an UpgradeResponse. Any
        // other response type fails here.
        if (baseresponse.isOk()) {
            UpgradeInfo upgradeinfo = ((UpgradeResponse)baseresponse).getUpgradeInfo();
            // A failed response, or a successful one without upgrade info, never reaches
            // val$resultCallback.
            if (upgradeinfo != null) {
                owner.runOnUiThread(new FragmentUpgradeCheckRunnable(this, val$context, upgradeinfo, val$resultCallback));
            }
        }
    }

}
