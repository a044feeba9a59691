package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.api.request.UpgradeResponse;
import com.belmenex.easylove.upgrade.UpgradeInfo;

/**
 * Posts a ProfileLoader to the UI thread only when the check succeeds and returns upgrade info. A
 * failed check or null info does nothing.
 */
class UpgradeCheckCallback implements ApiCallback {

  final NetworkAwareActivity owner;

  private final Context context;

  private final ResultCallback callback;

  UpgradeCheckCallback(final NetworkAwareActivity owner, final Context context,
      final ResultCallback callback) {
    this.owner = owner;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
    if (rsp.isSuccess()) {
      // Assumes a successful response here is an UpgradeResponse.
      final UpgradeInfo info = ((UpgradeResponse) rsp).getUpgradeInfo();
      if (info != null) {
        owner.runOnUiThread(new ProfileLoader(this, context, info, callback));
      }
    }
  }
}
