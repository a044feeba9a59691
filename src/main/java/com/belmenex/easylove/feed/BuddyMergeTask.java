/*
 * Runs on the UI thread after a successful query. It merges the filtered users into the fragment's
 * buddies using the direction stored on the request, then gives the merged list to the adapter and
 * redraws it.
 */
package com.belmenex.easylove.feed;

import java.util.List;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.view.BuddyNearbyAdapter;

class BuddyMergeTask implements Runnable {
	
	final BuddyQueryCallback callback;
	private final List items;
	private final AbsRequest result;
	private final BuddyNearbyAdapter adapter;
	
	BuddyMergeTask(BuddyQueryCallback callback, List items, AbsRequest result,
			BuddyNearbyAdapter adapter) {
		this.callback = callback;
		this.items = items;
		this.result = result;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		callback.fragment.mergeBuddies(this.items, this.result.getDirection());
		adapter.setBuddies(callback.fragment.buddies);
		adapter.notifyDataSetChanged();
	}
	
	
}
