/*
 * Runs on the UI thread after a successful update, finishing UpdateDateActivity and then showing a
 * success toast.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class UpdateDateSuccessRunnable implements Runnable
{
	final UpdateDateCallback owner;

	UpdateDateSuccessRunnable(UpdateDateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.activity.finish();
		Toast.makeText(owner.owner.activity, "修改约会成功!", Toast.LENGTH_SHORT).show();
	}
}
