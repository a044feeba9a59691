/*
 * Each search refreshes the list through the fragment's own adapter.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.api.request.Direction;
import com.belmenex.easylove.dialog.NearbySearchListener;

/**
 * Search handler of the filter dialog. Starts a new Forward query with the chosen filters, so the
 * list is emptied and refilled with the matching users.
 */
class NearbySearchHandler implements NearbySearchListener {
	final BuddyNearbyFragment fragment;

	NearbySearchHandler(BuddyNearbyFragment f) {
		this.fragment = f;
	}

	@Override
	public void onSearch(int ageMin, int ageMax, int heightMin, int heightMax,
			String province, String city, int salaryMin, int salaryMax,
			int distance) {
		// The nine filter values go on in the order received. The two nulls and the two boolean
		// flags are passed as fixed values.
		fragment.requestBuddies(fragment.adapter, null, null, Direction.Forward, true, ageMin, ageMax,
				heightMin, heightMax, province, city, salaryMin, salaryMax, false, distance);
	}
}
