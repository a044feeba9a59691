/*
 * Ends the pulling state of one panel when requestBuddies turns a load away because another one is
 * running. Backward finishes downPanel, any other direction finishes upPanel, and a null panel is
 * skipped. The progress bar and list data are left untouched.
 */
package com.belmenex.easylove.feed;

import com.brinevan.uitools.views.PullingDownToLoadPanel;
import com.brinevan.uitools.views.PullingUpToLoadPanel;
import com.belmenex.easylove.api.request.Direction;

class LoadCompleteTask implements Runnable {
	
	final BuddyNearbyFragment fragment;
	private final Direction loadType;
	private final PullingDownToLoadPanel downPanel;
	private final PullingUpToLoadPanel upPanel;
	
	LoadCompleteTask(BuddyNearbyFragment f, Direction loadType,
			PullingDownToLoadPanel downPanel, PullingUpToLoadPanel upPanel) {
		this.fragment = f;
		this.loadType = loadType;
		this.downPanel = downPanel;
		this.upPanel = upPanel;
	}

	@Override
	public void run() {

		if (loadType == Direction.Backward) {
			if (this.downPanel != null) {
				this.downPanel.finishLoading();
			}
		} else if (this.upPanel != null) {
			this.upPanel.onLoadFinished();
		}
	}
}
