package com.belmenex.easylove.feed;

import android.view.View;

import com.brinevan.uitools.views.PullingDownToLoadPanel;
import com.brinevan.uitools.views.PullingUpToLoadPanel;
import com.belmenex.easylove.api.request.Direction;

class LoadFinishTask implements Runnable {
	
	final BuddyQueryCallback callback;
	private final Direction loadType;
	private final PullingDownToLoadPanel downPanel;
	private final PullingUpToLoadPanel upPanel;
	
	LoadFinishTask(BuddyQueryCallback callback, Direction loadType,
			PullingDownToLoadPanel downPanel, PullingUpToLoadPanel upPanel) {
		this.callback = callback;
		this.loadType = loadType;
		this.downPanel = downPanel;
		this.upPanel = upPanel;
	}
	
	@Override
	public void run() {
		// Hides the progress bar, then finishes the panel for this direction. Backward
		// finishes downPanel, and any other direction finishes upPanel. A null panel, as on the
		// first load, is skipped.
		callback.fragment.loadingBar.setVisibility(View.GONE);
		if (loadType == Direction.Backward) {
			if (downPanel != null) {
				downPanel.finishLoading();
			}
		} else if (upPanel != null) {
			upPanel.onLoadFinished();
		}
	}
}
