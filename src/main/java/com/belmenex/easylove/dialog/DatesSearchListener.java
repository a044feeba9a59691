/*
 * Callback that receives the dates dialog's keyword, gender, province and city when the user
 * confirms.
 */
package com.belmenex.easylove.dialog;

import com.belmenex.easylove.model.Gender;

public interface DatesSearchListener {

	public void onSearch(String keyword, Gender gender, String state, String city);
}
