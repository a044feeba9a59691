/*
 * Checks the login form when OK is clicked and passes the name and password to the dialog's
 * callback.
 */
package com.belmenex.easylove.dialog;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.util.AppUtils;

class LoginOkListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginOkListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = this.dialog.nameView.getText().toString();
        String password = this.dialog.passwordView.getText();

        // The name is checked first, so when both fields are blank only the name toast appears.
        // Each failed check returns without calling back.
        if (AppUtils.isBlank(name)) {
            Toast.makeText(this.dialog.context, "请输入约会ID", Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isBlank(password)) {
            Toast.makeText(this.dialog.context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // A successful login does not close the dialog here.
        if (dialog.listener != null) {
            dialog.listener.onLogin(name, password);
        }
    }
}
