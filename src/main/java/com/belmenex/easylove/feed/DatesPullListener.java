/*
 * Both panels share this class and differ only in direction. The header passes Backward and the
 * footer Forward.
 */
package com.belmenex.easylove.feed;

import com.brinevan.uitools.listview.PullingStateListener;
import com.belmenex.easylove.api.request.Direction;

/**
 * Pulling handler of DateListFragment: the header loads Backward from the first date, the footer
 * Forward from the last. The panel is finished when the answer comes.
 */
class DatesPullListener implements PullingStateListener {
	final DateListFragment owner;
	private final Direction direction;

	DatesPullListener(DateListFragment owner, Direction direction) {
		this.owner = owner;
		this.direction = direction;
	}

	@Override
	public boolean onPullingStateChanged(boolean autoReset) {
		// refresh is false, so the current query and its type stay and only the direction changes.
		owner.loadDates(false, direction);
		// Always false, whatever the loading result will be.
		return false;
	}

	@Override
	public void onLoadFinished() {
	}
}
