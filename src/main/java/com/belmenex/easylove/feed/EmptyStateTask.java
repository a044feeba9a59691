package com.belmenex.easylove.feed;

import android.view.View;

class EmptyStateTask implements Runnable{

	final BuddyQueryCallback callback;
	
	EmptyStateTask(BuddyQueryCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// Only shows the empty view and never hides it. requestBuddies hides it
		// when a new query starts.
		if ((callback.fragment.buddies == null)
				|| (callback.fragment.buddies.size() == 0))
			callback.fragment.emptyView.setVisibility(View.VISIBLE);
	}
}
