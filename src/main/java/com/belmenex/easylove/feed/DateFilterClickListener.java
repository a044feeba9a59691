package com.belmenex.easylove.feed;

import android.view.View;

class DateFilterClickListener implements View.OnClickListener {
	final DateFilterMenu2 controller;
	
	DateFilterClickListener(DateFilterMenu2 controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		// The menu is closed before the search dialog opens.
		controller.dismiss();
		controller.fragment.showFilterDialog();
	}

}
