/*
 * Switches the fragment to MyDates mode and reloads its dates forward, then moves the menu's check
 * mark. The filter is set after the menu is dismissed and before reloadDates and
 * updateCheckedState run.
 */
package com.belmenex.easylove.feed;

import android.view.View;
import android.view.View.OnClickListener;

import com.belmenex.easylove.api.request.Direction;

class MyDateClickListener implements OnClickListener {
		final ArticleDateFilterMenu menu;

		MyDateClickListener(ArticleDateFilterMenu menu) {
			this.menu = menu;
		}

		@Override
		public void onClick(View v) {
			menu.dismiss();
			menu.fragment.filter = DateFilter.MyDates;
			menu.fragment.reloadDates(true, Direction.Forward);
			menu.updateCheckedState();
		}
	}
