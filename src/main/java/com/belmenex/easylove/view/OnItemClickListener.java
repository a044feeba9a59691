/*
 * Called when a buddy item is clicked, with the item view and its user.
 */
package com.belmenex.easylove.view;

import com.belmenex.easylove.model.User;

public interface OnItemClickListener {
	void onItemClick(BuddyNearbyListItemView v, User user);
}
