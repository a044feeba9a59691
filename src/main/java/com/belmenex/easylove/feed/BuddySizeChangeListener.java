/*
 * Passes the list view's new height to the BuddyNearbyAdapter whenever the list is resized.
 */
package com.belmenex.easylove.feed;

import com.brinevan.uitools.listview.OnSizeChangeListener;
import com.belmenex.easylove.view.BuddyNearbyAdapter;

class BuddySizeChangeListener implements OnSizeChangeListener{
	final BuddyNearbyFragment fragment;
	
	BuddySizeChangeListener(BuddyNearbyFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The cast relies on unwrapAdapter finding the BuddyNearbyAdapter inside the
		// header-and-footer wrapper built in onCreateView.
		BuddyNearbyAdapter adpt = (BuddyNearbyAdapter) fragment.unwrapAdapter(fragment.listView);
		adpt.setListHeight(h);
	}
}
