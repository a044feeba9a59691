/*
 * Collects the nearby search dialog's age, height, area, salary and distance choices and turns
 * range labels into min/max pairs, where -1 marks an open bound. It reports them to the search
 * listener and then cancels the dialog. Parameters are saved to SearchParamStore only when the
 * distance row is shown.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

import com.belmenex.easylove.db.SearchParamStore;
import com.belmenex.easylove.util.AppUtils;

class NearbyConfirmClickListener implements View.OnClickListener {
	final NearbySearchDialog dialog;

	NearbyConfirmClickListener(final NearbySearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Get age range
		String ageRangeItem = (String) dialog.ageSpinner.getSelectedItem();
		int[] ageRange = dialog.parseAgeRange(ageRangeItem);
		int ageMin = ageRange[0];
		int ageMax = ageRange[1];

		// Get height range
		String heightRangeItem = (String) dialog.heightSpinner
				.getSelectedItem();
		int[] heightRange = dialog.parseHeightRange(heightRangeItem);
		int heightMin = heightRange[0];
		int heightMax = heightRange[1];

		// Get area
		String province = (String) dialog.provinceSpinner.getSelectedItem();
		String city = (String) dialog.citySpinner.getSelectedItem();

		// Get salary
		String salaryItem = (String) dialog.salarySpinner.getSelectedItem();
		int[] salaryRangeInt = AppUtils.salaryRangeToBounds(salaryItem,
				dialog.context.getResources());
		int salaryMin = salaryRangeInt[0];
		int salaryMax = salaryRangeInt[1];

		// Get distance
		String distance = (String) dialog.distanceSpinner.getSelectedItem();

		// With the distance row hidden, distance -1 is sent and nothing is saved. This branch
		// requires searchListener to be set.
		if (dialog.distanceLayout.getVisibility() == View.GONE) {// 不需要保存距离
			dialog.searchListener.onSearch(ageMin, ageMax, heightMin,
					heightMax, province, city, salaryMin, salaryMax, -1);

		} else {
			// 保存搜索参数
			SearchParamStore.saveSearchParams(dialog.context, ageMin, ageMax,
					heightMin, heightMax, province, city, salaryMin, salaryMax,
					distance);

			if (dialog.searchListener != null) {
				// Converts the distance label to a number; a no-limit or unrecognized label gives
				// -1.
				int distanceValue = dialog.distanceToKilometers(dialog.context,
						distance);
				dialog.searchListener.onSearch(ageMin, ageMax, heightMin,
						heightMax, province, city, salaryMin, salaryMax,
						distanceValue);
			}
		}
		dialog.cancel();
	}
}
