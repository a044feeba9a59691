/*
 * Runs on the UI thread to tell the user, with a short toast, that the installed version is
 * already the newest.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class NoUpgradeRunnable implements Runnable
{
	final UpgradeCheckCallback owner;

	NoUpgradeRunnable(UpgradeCheckCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Toast.makeText(owner.activity, "当前是最新的版本，不需要升级!", Toast.LENGTH_SHORT).show();
	}
}
