package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.api.request.UpgradeResponse;
import com.belmenex.easylove.upgrade.UpgradeInfo;

/**
 * With an owner (the automatic check when an activity starts): posts an UpgradeCheckRunnable to the UI
 * thread only when the check succeeds and returns upgrade info. A failed check or null info does
 * nothing. With a SystemSettingActivity (the check the user asks for): shows the result.
 */
class UpgradeCheckCallback implements ApiCallback {

  final NetworkAwareActivity owner;

  private final Context context;

  private final ResultCallback callback;

	final SystemSettingActivity activity;

  UpgradeCheckCallback(final NetworkAwareActivity owner, final Context context,
      final ResultCallback callback) {
    this.owner = owner;
    this.context = context;
    this.callback = callback;
    this.activity = null;
  }

	UpgradeCheckCallback(SystemSettingActivity activity) {
		this.activity = activity;
		this.owner = null;
		this.context = null;
		this.callback = null;
	}

  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
    if (activity != null) {
      onCheckResult(req, rsp);
      return;
    }
    if (rsp.isOk()) {
      // Assumes a successful response here is an UpgradeResponse.
      final UpgradeInfo info = ((UpgradeResponse) rsp).getUpgradeInfo();
      if (info != null) {
        owner.runOnUiThread(new UpgradeCheckRunnable(owner, context, info, callback));
      }
    }
  }

	private void onCheckResult(AbsRequest req, BaseResponse res)
	{
		// The flag is cleared before the result is checked, so a failed response also allows a new
		// check.
		activity.isUpgrading = false;
		// A failed response shows nothing to the user.
		if(res.isOk())
		{
			UpgradeResponse response = (UpgradeResponse)res;
			final UpgradeInfo info = response.getUpgradeInfo();
			if(info != null)
				activity.runOnUiThread(new UpgradeResultRunnable(this, info));
			else
				activity.runOnUiThread(new NoUpgradeRunnable(this));
		}
	}
}
