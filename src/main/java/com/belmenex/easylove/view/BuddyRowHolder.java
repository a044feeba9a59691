/*
 * The tag of one BuddyNearbyAdapter grid row. It holds the row's cell views in column order so
 * getView can refill them by index.
 */
package com.belmenex.easylove.view;

import java.util.ArrayList;
import java.util.List;

public class BuddyRowHolder {
	public List<BuddyNearbyListItemView> items;
	final BuddyNearbyAdapter adapter;

	public BuddyRowHolder(BuddyNearbyAdapter host) {
		this.adapter = host;
		this.items = new ArrayList();
	}
}
