/*
 * On each spinner selection, once locating is set, writes the province and city selections into
 * the address view, joined with no separator. Before the flag is set, selections leave the address
 * alone.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.AdapterView;

class OnLocationSelectedListener implements AdapterView.OnItemSelectedListener
{
	final UpdateDateActivity activity;

	OnLocationSelectedListener(UpdateDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		if(activity.locating)
		{
             activity.addressView.setText(activity.provinceSpinner.getSelectedItem() + "" + activity.citySpinner.getSelectedItem());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}
}
