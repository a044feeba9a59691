/*
 * Starts registration by calling createUser(true), unless loggingIn is set, when it only shows a
 * wait toast; LoginFailRunnable clears that flag.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

class RegisterClickListener implements View.OnClickListener
{
	final RegisterViewInitializer owner;

	RegisterClickListener(RegisterViewInitializer owner) {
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
		owner.owner.activity.createUser(true);//Register
	}
}
