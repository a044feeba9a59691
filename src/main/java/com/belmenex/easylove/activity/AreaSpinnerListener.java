/*
 * Links the province spinner to the city spinner: picking a province rebuilds the city spinner's
 * adapter for that province, then calls loadCity on UpdatePersonInfoActivity.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.AdapterView;

class AreaSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {

    final UpdatePersonInfoActivity owner;

AreaSpinnerListener(UpdatePersonInfoActivity activity) {
owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Assumes the province adapter holds Strings; the selected value is the key passed to
        // createListAdapter.
        String province = (String)parent.getItemAtPosition(position);
        owner.citySpinner.setAdapter(UpdatePersonInfoActivity.createListAdapter(owner, province));
        // Called after setAdapter, so loadCity runs with the new province's adapter already in
        // place.
        owner.loadCity();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

}
