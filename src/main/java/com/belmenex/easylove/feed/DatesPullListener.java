package com.belmenex.easylove.feed;

import com.brinevan.uitools.listview.PullingStateListener;
import com.belmenex.easylove.api.request.Direction;

/**
 * Pulling handler of DateFragment2: the header loads Backward from the first date, the footer
 * Forward from the last. The panel is finished when the answer comes.
 */
class DatesPullListener implements PullingStateListener {
	final DateFragment2 owner;
	private final Direction direction;

	DatesPullListener(DateFragment2 owner, Direction direction) {
		this.owner = owner;
		this.direction = direction;
	}

	@Override
	public boolean onPullingStateChanged(boolean autoReset) {
		owner.loadDates(false, direction);
		return false;
	}

	@Override
	public void onLoadFinished() {
	}
}
