/*
 * Whenever a province is chosen, rebuilds the city spinner's adapter for that province, then lets
 * the dialog choose the city: either the pending same-city value or the default no-limit entry.
 */
package com.belmenex.easylove.dialog;

import android.view.View;
import android.widget.AdapterView;

class DatesProvinceSelectedListener implements
		AdapterView.OnItemSelectedListener {

	final DatesSearchDialog owner;

	DatesProvinceSelectedListener(DatesSearchDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String state = (String) parent.getItemAtPosition(position);
		owner.citySpinner.setAdapter(DatesSearchDialog.createCityAdapter(
				owner.getContext(), state));
		owner.refreshCitySpinner();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
	}
}
