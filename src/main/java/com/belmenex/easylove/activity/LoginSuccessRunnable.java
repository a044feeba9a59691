/*
 * Runs on the UI thread after a successful login: shows a success toast, opens MainActivity and
 * finishes the start activity so it leaves the back stack.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.widget.Toast;

class LoginSuccessRunnable implements Runnable
{
	final LoginCallback owner;

	LoginSuccessRunnable(LoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Toast.makeText(owner.activity, "登录成功", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(owner.activity, MainActivity.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
