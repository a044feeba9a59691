/*
 * Runs on the UI thread with the upgrade info carried from UpgradeCheckCallback, initialises the
 * UpgradeManager singleton with the activity and asks it to check that info. Only the
 * NoNeedUpgrade state produces a toast here; other states show nothing from this class.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.upgrade.UpgradeInfo;
import com.belmenex.easylove.upgrade.UpgradeManager;
import com.belmenex.easylove.upgrade.UpgradeState;

class UpgradeResultRunnable implements Runnable
{
	final UpgradeCheckCallback owner;
	private final UpgradeInfo upgradeInfo;

	UpgradeResultRunnable(UpgradeCheckCallback owner, UpgradeInfo info) {
		this.owner = owner;
		upgradeInfo = info;
	}

	@Override
	public void run()
	{
		UpgradeManager manager = UpgradeManager.getInstance().init(owner.activity);
		UpgradeState state = manager.checkUpgrade(upgradeInfo);
		if(state == UpgradeState.NoNeedUpgrade)
			Toast.makeText(owner.activity, "当前是最新的版本，不需要升级!", Toast.LENGTH_SHORT).show();
	}
}
