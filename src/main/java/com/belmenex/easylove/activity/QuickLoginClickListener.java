/*
 * Starts quick login by calling createUser(false), unless a login is already in progress, in which
 * case it only shows a wait toast.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

class QuickLoginClickListener implements View.OnClickListener
{
	final RegisterViewInitializer owner;

	QuickLoginClickListener(RegisterViewInitializer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		if(owner.owner.activity.loggingIn)
		{
			Toast.makeText(owner.owner.activity, "正在登录，请稍后!", Toast.LENGTH_SHORT).show();
			return;
		}
		owner.owner.activity.createUser(false);
	}
}
