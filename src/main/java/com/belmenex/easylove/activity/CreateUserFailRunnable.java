/*
 * Runs on the UI thread after a failed create-user reply, hiding the loading progress bar and
 * showing a short failure toast through the application context.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

class CreateUserFailRunnable implements Runnable
{
	final CreateUserCallback owner;

	CreateUserFailRunnable(CreateUserCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.loadingProgressBar.setVisibility(View.GONE);
		Toast.makeText(owner.activity.getApplicationContext(), "创建用户失败！", Toast.LENGTH_SHORT).show();
	}
}
