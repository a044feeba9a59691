/*
 * Copies the chosen province and city of PublishDateActivity into its address text each time a
 * city is picked. The position argument is ignored, because both values are read from the
 * spinners.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishCitySelectedListener implements AdapterView.OnItemSelectedListener {

  final PublishDateActivity owner;

  PublishCitySelectedListener(final PublishDateActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    // The empty-string prefix makes both items join as text, province first and with no separator.
    // A null item appears as "null".
    owner.addressView
        .setText("" + owner.provinceSpinner.getSelectedItem() + owner.citySpinner.getSelectedItem());
  }

  /**
   * Clearing the selection leaves the address text unchanged.
   */
  @Override
  public void onNothingSelected(final AdapterView<?> adapterView) {
  }
}
