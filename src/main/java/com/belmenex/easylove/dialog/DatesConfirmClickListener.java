/*
 * Reads province, city, keyword and gender from the DatesSearchDialog widgets and converts the
 * gender label with Gender.fromLabel. It passes the values to the search listener when one is set,
 * and cancels the dialog in either case.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

import com.belmenex.easylove.model.Gender;

class DatesConfirmClickListener implements View.OnClickListener {

	final DatesSearchDialog dialog;

	DatesConfirmClickListener(final DatesSearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Get area
		String province = (String) dialog.provinceSpinner.getSelectedItem();
		String city = (String) dialog.citySpinner.getSelectedItem();

		// Get keyword
		String keyword = dialog.keywordView.getText().toString();

		// Get gender
		String genderName = dialog.genderSpinner.getSelectedItem().toString();
		Gender gender = Gender.fromLabel(genderName);

		if (dialog.searchListener != null) {
			dialog.searchListener.onSearch(keyword, gender, province, city);
		}
		dialog.cancel();
	}
}
