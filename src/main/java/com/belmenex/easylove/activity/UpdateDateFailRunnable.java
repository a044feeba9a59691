/*
 * Runs on the UI thread to toast that updating the date failed, leaving the edit screen open for
 * another try.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class UpdateDateFailRunnable implements Runnable
{
	final UpdateDateCallback owner;

	UpdateDateFailRunnable(UpdateDateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Toast.makeText(owner.owner.activity, "修改约会失败!", Toast.LENGTH_SHORT).show();
	}
}
