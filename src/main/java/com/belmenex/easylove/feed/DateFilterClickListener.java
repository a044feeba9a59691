/*
 * Closes the date filter menu first, then opens the filter dialog of the fragment that the menu
 * belongs to.
 */
package com.belmenex.easylove.feed;

import android.view.View;

class DateFilterClickListener implements View.OnClickListener {
	final ArticleDateFilterMenu controller;
	
	DateFilterClickListener(ArticleDateFilterMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		controller.dismiss();
		controller.fragment.showFilterDialog();
	}

}
