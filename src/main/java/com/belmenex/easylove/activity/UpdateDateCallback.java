/*
 * Routes the update-date reply to the UI thread: an ok response posts UpdateDateSuccessRunnable
 * and any other posts UpdateDateFailRunnable, both reaching the activity through the click
 * listener owner.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class UpdateDateCallback implements ApiCallback
{
	final SaveDateClickListener owner;

	UpdateDateCallback(SaveDateClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(AbsRequest req, BaseResponse res)
	{
		if(res.isOk())
		{
			owner.activity.runOnUiThread(new UpdateDateSuccessRunnable(this));
		}
		else
		{
			owner.activity.runOnUiThread(new UpdateDateFailRunnable(this));
		}
	}
}
