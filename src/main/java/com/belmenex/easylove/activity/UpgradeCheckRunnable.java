/*
 * Carries everything an upgrade check needs, so the check can run as a Runnable. The
 * UpgradeManager from getInstance is initialised with the context and checks the given
 * UpgradeInfo. The resulting UpgradeState goes to the callback on whichever thread ran this.
 */
package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.upgrade.UpgradeInfo;
import com.belmenex.easylove.upgrade.UpgradeManager;
import com.belmenex.easylove.upgrade.UpgradeState;

/**
 * Runs an upgrade check for the given info.
 */
class UpgradeCheckRunnable implements Runnable
{
	final NetworkAwareActivity owner;
	private final UpgradeInfo request;
	/**
	 * May be null; the state from checkUpgrade is then dropped.
	 */
	private final ResultCallback callback;
	private final Context context;

	UpgradeCheckRunnable(NetworkAwareActivity owner, Context context, UpgradeInfo request, ResultCallback callback) {
		this.owner = owner;
		this.context = context;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// The manager is initialised with the context before every check. The callback is
		// optional; when present, it receives the resulting UpgradeState.
		UpgradeManager manager = UpgradeManager.getInstance().init(context);
		UpgradeState state = manager.checkUpgrade(request);
		if(callback != null)
			callback.onResult(state);
	}
}
