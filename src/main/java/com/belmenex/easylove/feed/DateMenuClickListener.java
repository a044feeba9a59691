/*
 * A tap anchors the dates menu to the tapped view with both offsets 0.
 */
package com.belmenex.easylove.feed;

import android.view.View;

/**
 * Opens the dates menu below the title bar button.
 */
class DateMenuClickListener implements View.OnClickListener {
	final DateListFragment owner;

	DateMenuClickListener(DateListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.menu.show(v, 0, 0);
	}
}
