/*
 * Built by AllDatesQueryCallback, it reaches the fragment through that callback's runnable, the
 * DatesQueryRunnable that sent the query.
 */
package com.belmenex.easylove.feed;

import android.view.View;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.Direction;

/**
 * Hides the loading bar and finishes the panel that asked: Backward is the pull-down header, any
 * other direction the pull-up footer.
 */
class DatesLoadDoneRunnable implements Runnable {
	final AllDatesQueryCallback outer;
	private final AbsRequest query;

	DatesLoadDoneRunnable(AllDatesQueryCallback outer, AbsRequest query) {
		this.outer = outer;
		this.query = query;
	}

	@Override
	public void run() {
		DateListFragment owner = outer.runnable.owner;
		owner.loadingBar.setVisibility(View.GONE);
		if (query.getDirection() == Direction.Backward) {
			// Only the direction of the query that finished decides the panel, not which panel was
			// pulled.
			owner.headerPanel.finishLoading();
		} else {
			owner.footerPanel.onLoadFinished();
		}
	}
}
