package com.belmenex.easylove.feed;

import android.view.View;

/**
 * Opens the fragment's search filter dialog when the search button set up in onCreateView is
 * clicked.
 */
class BuddyNearbySearchClickListener implements View.OnClickListener{
	final BuddyNearbyFragment fragment;
	
	BuddyNearbySearchClickListener(BuddyNearbyFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showFilterDialog();
	}
}
