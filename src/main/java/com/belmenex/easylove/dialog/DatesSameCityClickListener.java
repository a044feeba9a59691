/*
 * Moves the dates search dialog to the current user's own province and city, or shows a toast when
 * either of them is blank.
 */
package com.belmenex.easylove.dialog;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

/**
 * Same city button click listener
 */
class DatesSameCityClickListener implements View.OnClickListener {

	final DatesSearchDialog dialog;

	DatesSameCityClickListener(final DatesSearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		User user = IMClient.getCurrentUser();
		String state = user.getProvince();// 省
		String city = user.getCity();// 城市

		if (!AppUtils.isBlank(state) && !AppUtils.isBlank(city)) {
			dialog.pendingCity = city;
			// When the province is already selected, selecting it again would not report a change,
			// so the city spinner is refreshed directly here. Otherwise
			// DatesProvinceSelectedListener rebuilds the cities and uses pendingCity.
			if (state.equals(dialog.provinceSpinner.getSelectedItem())) {
				dialog.refreshCitySpinner();
			} else {
				dialog.selectItem(state, dialog.provinceSpinner);
			}
		} else {
			Toast.makeText(dialog.context, "未获取到同城信息！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
