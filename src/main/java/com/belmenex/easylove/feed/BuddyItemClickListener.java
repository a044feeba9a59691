/*
 * Opens BuddyDetailActivity when a user row is chosen, first stopping avatar animations in visible
 * rows; the request code makes the fragment refresh its adapter when the detail screen returns.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;

import com.belmenex.easylove.activity.BuddyDetailActivity;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.view.OnBuddySelectedListener;

class BuddyItemClickListener implements OnBuddySelectedListener{
	final BuddyNearbyFragment fragment;
	
	BuddyItemClickListener(BuddyNearbyFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onBuddySelected(User buddy) {
		
		fragment.stopGifs();
		Intent i = new Intent(fragment.appContext, BuddyDetailActivity.class);
		this.fragment.startActivityForResult(i, BuddyNearbyFragment.requestCode);
	}
}
