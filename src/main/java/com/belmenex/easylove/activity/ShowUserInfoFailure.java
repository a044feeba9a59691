/*
 * Runs on the UI thread when fetching user info fails. The progress bar may not be bound yet,
 * hence the null check, before a network-error toast appears.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

class ShowUserInfoFailure implements Runnable
{
	final UserInfoCallback owner;

	ShowUserInfoFailure(UserInfoCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if(owner.activity.loadingProgressBar != null)
		{
			owner.activity.loadingProgressBar.setVisibility(View.GONE);
		}
		Toast.makeText(owner.activity, "获取用户信息失败，请检查网路，稍后重试！", Toast.LENGTH_SHORT).show();
	}
}
