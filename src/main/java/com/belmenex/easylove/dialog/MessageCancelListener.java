package com.belmenex.easylove.dialog;

import android.view.View;

class MessageCancelListener implements View.OnClickListener {
    final MessageDialog dialog;

    MessageCancelListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled before onCancel runs, and only when dismissOnCancel is set.
        if (this.dialog.dismissOnCancel) {
            dialog.cancel();
        }

        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
