package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;

class UpdateLovePreferenceCallback implements ApiCallback
{
	final UpdateLovePreferenceActivity activity;
	private final User loveInfo;
	private final Context context;

	UpdateLovePreferenceCallback(UpdateLovePreferenceActivity activity, Context context, User user) {
		this.activity = activity;
		this.context = context;
		loveInfo = user;
	}

	@Override
	public void onResult(AbsRequest req, BaseResponse res)
	{
		if(res.isOk())
		{
			// On success the preferences are saved locally. The current user is then reloaded by
			// its IMEI, so IMClient holds the updated record (with its token).
			UserStore.saveUserAttitudes(context, loveInfo);
			User user = UserStore.findUserByImei(context, IMClient.getCurrentUser().getImei());
			user.tokenCode = IMClient.getCurrentUser().tokenCode;
			IMClient.setCurrentUser(user);
		}
		// Posted for both outcomes, with the response.
		activity.runOnUiThread(new UpdateResultRunnable(this, res));
	}
}
