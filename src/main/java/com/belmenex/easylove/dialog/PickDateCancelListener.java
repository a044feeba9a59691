package com.belmenex.easylove.dialog;

import android.view.View;

class PickDateCancelListener implements View.OnClickListener {
    final PickDateDialog dialog;

    PickDateCancelListener(PickDateDialog baseDialog) {
        this.dialog = baseDialog;
    }

    /**
     * Closes the picker without calling the date callback.
     */
    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
