/*
 * Cancel-button listener for PickDateTimeDialog; it cancels the dialog without calling the
 * date-time callback.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class PickDateTimeCancelListener implements View.OnClickListener {
    final PickDateTimeDialog dialog;

    PickDateTimeCancelListener(PickDateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
