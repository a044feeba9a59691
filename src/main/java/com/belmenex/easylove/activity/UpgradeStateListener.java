/*
 * Logs the upgrade check result. Only for NoNeedUpgrade does it mark the IM user as allowed to
 * chat, which ChatButtonClickListener reads through isChat; other states change nothing.
 */
package com.belmenex.easylove.activity;

import android.util.Log;

import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.upgrade.UpgradeState;

class UpgradeStateListener implements ResultCallback {

	final ArticleDetailActivity activity;

	UpgradeStateListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(UpgradeState upgradeState) {
		Log.d(ArticleDetailActivity.TAG, "upgradeState: " + upgradeState);
		if (upgradeState == UpgradeState.NoNeedUpgrade) {
			IMClient.getCurrentUser().setChat(true);
		}
	}
}
