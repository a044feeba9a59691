/*
 * Click listener for ContactInfoDialog's confirm button; it only cancels the dialog and calls no
 * callback.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class ContactInfoConfirmListener implements View.OnClickListener {
    final ContactInfoDialog dialog;

    ContactInfoConfirmListener(ContactInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
