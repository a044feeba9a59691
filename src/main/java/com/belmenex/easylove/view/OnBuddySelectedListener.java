/*
 * Told which user was picked in the nearby-buddy grid.
 */
package com.belmenex.easylove.view;

import com.belmenex.easylove.model.User;

public interface OnBuddySelectedListener {
	void onBuddySelected(User user);
}
