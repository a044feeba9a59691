package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.AdapterView;

class AreaSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {

    final UpdatePersonInfoActivity owner;

AreaSpinnerListener(UpdatePersonInfoActivity updatepersoninfoactivity) {
owner = updatepersoninfoactivity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        String s = (String)adapterview.getItemAtPosition(i);
        // Each area selection swaps in a city adapter built from the chosen item, then calls
        // loadCity.
        owner.citySpinner.setAdapter(UpdatePersonInfoActivity.createListAdapter(owner, s));
        owner.loadCity();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }

}
