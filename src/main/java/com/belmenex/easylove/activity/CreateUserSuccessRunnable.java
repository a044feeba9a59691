/*
 * Runs on the UI thread after a user is created, opening MainActivity and finishing the start
 * activity so Back does not return to it.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;

class CreateUserSuccessRunnable implements Runnable
{
	final CreateUserCallback owner;

	CreateUserSuccessRunnable(CreateUserCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Intent intent = new Intent(owner.activity, MainActivity.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
