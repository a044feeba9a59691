/*
 * Cancels PickDateDialog on OK, then passes the date read from its wheels to the callback when one
 * is set.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class PickDateOkListener implements View.OnClickListener {
    final PickDateDialog dialog;

    PickDateOkListener(PickDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        if (dialog.dateCallback != null) {
            dialog.dateCallback.onDateSelected(dialog.getSelectedDate());
        }
    }
}
