/*
 * Handles the server reply to a login request, with all UI work handed to runOnUiThread. An ok
 * reply's user is tagged, stored and made IMClient's current user before LoginSuccessRunnable is
 * posted. Any other reply posts LoginFailRunnable with the response, so that its message can be
 * shown.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.LoginResponse;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.DeviceInfo;

class LoginCallback implements ApiCallback
{
	final StartActivity activity;

	LoginCallback(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final AbsRequest req, final BaseResponse res)
	{
		if(res.isOk())
		{
			final LoginResponse u = (LoginResponse)res;
			// The device IMEI is stored on the user. UpdateLovePreferenceCallback
			// later finds the user again by this value.
			u.getUser().setImei(DeviceInfo.imei);
			StartActivity.storeUser(activity, u.getUser());
			IMClient.setCurrentUser(u.getUser());
			activity.runOnUiThread(new LoginSuccessRunnable(this));
			return;
		}
		activity.runOnUiThread(new LoginFailRunnable(this, res));
	}
}
