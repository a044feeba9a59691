/*
 * Handles the server reply to a create-user request. On an ok reply that carries a user, it tags
 * the user with the device IMEI, stores it, sets it as IMClient's current user and posts the
 * success runnable to the UI thread; a failed reply posts the failure runnable instead.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.CreateNewUserResponse;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.DeviceInfo;

class CreateUserCallback implements ApiCallback
{
	final StartActivity activity;

	CreateUserCallback(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(AbsRequest req, BaseResponse res)
	{
		if(res.isOk())
		{
			CreateNewUserResponse userRes = (CreateNewUserResponse)res;
			if(userRes.getUser() != null)
			{
				// Same IMEI step as LoginCallback, which later lookups by IMEI depend
				// on.
				userRes.getUser().setImei(DeviceInfo.imei);
				StartActivity.storeUser(activity, userRes.getUser());
				IMClient.setCurrentUser(userRes.getUser());
				activity.runOnUiThread(new CreateUserSuccessRunnable(this));
			}
		}
		else
		{
			activity.runOnUiThread(new CreateUserFailRunnable(this));
		}
	}
}
