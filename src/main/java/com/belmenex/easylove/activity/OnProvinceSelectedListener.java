/*
 * Keeps the city spinner of UpdateDateActivity in step with its province spinner. Each province
 * pick swaps in a city adapter built for that province, and the activity then picks the current
 * city in the new list.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

class OnProvinceSelectedListener implements AdapterView.OnItemSelectedListener
{
    final UpdateDateActivity activity;

	OnProvinceSelectedListener(UpdateDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id)
	{
		// This listener reads a province from the selected item. The city spinner gets a fresh
		// adapter for that province, then selectCurrentCity runs.
		String provinceSelected = (String)parent.getItemAtPosition(position);
        SpinnerAdapter adapter = UpdateDateActivity.createCityAdapter(activity, provinceSelected);
        activity.citySpinner.setAdapter(adapter);
        activity.selectCurrentCity();
	}

	/**
	 * An empty selection leaves the city list as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}
}
