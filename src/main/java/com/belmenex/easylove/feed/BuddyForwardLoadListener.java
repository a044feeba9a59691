/*
 * Starts a Forward load when the footer panel is pulled up, passing this panel as the one to
 * finish afterwards.
 */
package com.belmenex.easylove.feed;

import android.util.Log;

import com.brinevan.uitools.listview.PullingStateListener;
import com.brinevan.uitools.views.PullingUpToLoadPanel;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.api.request.Direction;

class BuddyForwardLoadListener implements PullingStateListener{
	final BuddyNearbyFragment fragment;
	private final PullingUpToLoadPanel panel;
	
	BuddyForwardLoadListener(BuddyNearbyFragment f, PullingUpToLoadPanel panel) {
		this.fragment = f;
		this.panel = panel;
	}
	
	@Override
	public boolean onPullingStateChanged(boolean up) {
		Log.d(BuddyNearbyFragment.tag, "load first");
		// newQuery is false, so once a query exists these filter arguments are ignored and only
		// the cursors and direction change; the result is always false.
		return fragment.requestBuddies(fragment.adapter, null, this.panel, Direction.Forward, false, -1,-1,-1,-1,null,null,-1,-1, false, AppConstants.maxSelectionCount);
	}

	@Override
	public void onLoadFinished() {
		
	}
}
