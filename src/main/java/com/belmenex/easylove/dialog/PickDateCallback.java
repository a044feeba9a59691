/*
 * Receives the date, at midnight, chosen when PickDateDialog's OK button is clicked.
 */
package com.belmenex.easylove.dialog;

import java.util.Date;

public interface PickDateCallback {
    void onDateSelected(Date date);
}
