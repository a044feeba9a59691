/*
 * Runs on the UI thread after a failed login, hiding the progress bar, clearing loggingIn and
 * toasting the response message after a failure prefix.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

class LoginFailRunnable implements Runnable
{
	final LoginCallback owner;
	/**
	 * Kept so run can read getMessage later on the UI thread.
	 */
	private final BaseResponse result;

	LoginFailRunnable(LoginCallback owner, BaseResponse res) {
		this.owner = owner;
		result = res;
	}

	@Override
	public void run()
	{
		owner.activity.loadingProgressBar.setVisibility(View.GONE);
		// The login is over, so another try may start.
		owner.activity.loggingIn = false;
		Toast.makeText(owner.activity, "登录失败：" + result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
