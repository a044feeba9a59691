/*
 * Cancel-button listener for LoginDialog; it cancels the dialog and never calls the login
 * callback.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class LoginCancelListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginCancelListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
