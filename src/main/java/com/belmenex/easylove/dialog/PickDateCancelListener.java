/*
 * Cancel-button listener for PickDateDialog; it cancels the dialog without calling the date
 * callback.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class PickDateCancelListener implements View.OnClickListener {
    final PickDateDialog dialog;

    PickDateCancelListener(PickDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
