/*
 * Forwards an OK click to the callback's onConfirm when a callback is set, and leaves the dialog
 * open.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class MessageOkListener implements View.OnClickListener  {
    final MessageDialog dialog;

    MessageOkListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
