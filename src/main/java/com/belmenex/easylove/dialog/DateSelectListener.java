package com.belmenex.easylove.dialog;

import java.util.Date;

/**
 * Receives the date chosen in a picker dialog.
 */
public interface DateSelectListener {

	/**
	 * Date select listener
	 * 
	 * @param date
	 *            The selected date
	 */
	void onDateSelected(Date date);
}
