/*
 * Cancels PickDateTimeDialog on OK, then hands the date and time read from its wheels to the
 * callback when one is set.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class PickDateTimeOkListener implements View.OnClickListener {
    final PickDateTimeDialog dialog;

    PickDateTimeOkListener(PickDateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        if (dialog.dateTimeCallback != null) {
            dialog.dateTimeCallback.onDateSelected(dialog.getSelectedDate());
        }
    }
}
