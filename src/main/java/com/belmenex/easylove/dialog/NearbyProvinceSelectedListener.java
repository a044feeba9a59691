/*
 * Links the province spinner of NearbySearchDialog to its city spinner. The selected province name
 * is read from the item and handed, with the dialog's context, to createCityAdapter.
 */
package com.belmenex.easylove.dialog;

import android.view.View;
import android.widget.AdapterView;

class NearbyProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final NearbySearchDialog owner;

	NearbyProvinceSelectedListener(NearbySearchDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The old adapter's positions no longer apply, so the city list is rebuilt for each
		// province pick before refreshCitySpinner chooses the city.
		String state = (String) parent.getItemAtPosition(position);
		owner.citySpinner.setAdapter(NearbySearchDialog.createCityAdapter(
				owner.getContext(), state));
		owner.refreshCitySpinner();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
	}
}
