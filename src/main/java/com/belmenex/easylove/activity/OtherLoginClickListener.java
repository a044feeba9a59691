/*
 * On click, shows a LoginDialog on the start activity whose callback, OtherLoginCallback, passes
 * the entered username and password on to login.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.dialog.LoginDialog;

class OtherLoginClickListener implements View.OnClickListener
{
	final RegisterViewInitializer owner;

	OtherLoginClickListener(RegisterViewInitializer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		LoginDialog dialog = new LoginDialog(owner.owner.activity, new OtherLoginCallback(this));
		dialog.show();
	}
}
