/*
 * Sets PublishDateActivity's province and city spinners to the logged-in user's own province and
 * city, or shows a toast when either is blank.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.model.User;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.AppUtils;

class SameCityClickListener implements View.OnClickListener {

  final PublishDateActivity owner;

  SameCityClickListener(final PublishDateActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    final User me = IMClient.getCurrentUser();
    final String province = me.getProvince();
    final String city = me.getCity();
    if (AppUtils.isBlank(province) || AppUtils.isBlank(city)) {
      Toast.makeText(owner, "未获取到同城信息！", Toast.LENGTH_SHORT).show();
      return;
    }

    // Stored before either branch. When the province is already selected, the city is chosen at
    // once through selectCurrentCity; otherwise only the province spinner is changed here.
    owner.pendingCity = city;

    if (province.equals(owner.provinceSpinner.getSelectedItem())) {
      owner.selectCurrentCity();
    } else {
      owner.selectSpinnerItem(province, owner.provinceSpinner);
    }
  }
}
