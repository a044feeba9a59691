/*
 * Handles the menu's all-dates choice: it closes the menu, sets the fragment's filter to AllDates,
 * reloads with true and Forward, then updates the menu's checked state to match.
 */
package com.belmenex.easylove.feed;

import android.view.View;

import com.belmenex.easylove.api.request.Direction;

class DateAllClickListener implements View.OnClickListener{
	final ArticleDateFilterMenu controller;
	
	DateAllClickListener(ArticleDateFilterMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		controller.dismiss();
		controller.fragment.filter = DateFilter.AllDates;
		controller.fragment.reloadDates(true, Direction.Forward);
		controller.updateCheckedState();
	}
}
