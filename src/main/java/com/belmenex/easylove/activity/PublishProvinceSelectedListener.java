/*
 * Keeps the city spinner of PublishDateActivity matched to its province spinner. Because each
 * province pick installs a new city adapter, the previous city selection does not carry over.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

  final PublishDateActivity owner;

  PublishProvinceSelectedListener(final PublishDateActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    // The item is cast to String and used as a province name.
    final String provName = (String) parent.getItemAtPosition(position);
    // Replaces the city list for that province, then selects the current city in the new list.
    owner.citySpinner.setAdapter(PublishDateActivity.createCityAdapter(owner, provName));
    owner.selectCurrentCity();
  }

  /**
   * With no province selected, the current city list stays.
   */
  @Override
  public void onNothingSelected(final AdapterView<?> adapterView) {
  }
}
