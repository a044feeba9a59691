package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.UpgradeResponse;
import com.belmenex.easylove.upgrade.UpgradeInfo;

class UpgradeCheckCallback implements ApiCallback
{
	final SystemSettingActivity activity;

	UpgradeCheckCallback(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(AbsRequest req, BaseResponse res)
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
