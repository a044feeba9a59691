/*
 * Callback for the nearby dialog's filters, where -1 marks an unbounded side or no distance limit.
 */
package com.belmenex.easylove.dialog;

public interface NearbySearchListener {

	public void onSearch(int ageMin, int ageMax, int heightMin, int heightMax,
			String province, String city, int salaryMin, int salaryMax,
			int distance);
}
