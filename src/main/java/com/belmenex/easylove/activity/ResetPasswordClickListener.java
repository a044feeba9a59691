/*
 * Reads the three password fields of ResetPasswordActivity and checks the new password locally. It
 * then sends a ResetPasswordRequest with the old and new passwords for the activity's stripped
 * login name.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.api.request.ResetPasswordRequest;
import com.belmenex.easylove.util.AppUtils;

class ResetPasswordClickListener implements View.OnClickListener {

  final ResetPasswordActivity owner;

  ResetPasswordClickListener(final ResetPasswordActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    final String oldPassword = owner.oldPasswordView.getText();
    final String password = owner.newPasswordView.getText();
    final String password2 = owner.confirmPasswordView.getText();

    // Only the new password is checked for blank; the old one is sent as entered.
    if (AppUtils.isBlank(password)) {
      Toast.makeText(owner, "密码不能为空!", Toast.LENGTH_SHORT).show();
      return;
    }

    // The confirmation must match exactly: "abc" against "abd" shows the mismatch toast and sends
    // nothing.
    if (!password.equals(password2)) {
      Toast.makeText(owner, "两次密码不一致!", Toast.LENGTH_SHORT).show();
      return;
    }

    final ResetPasswordRequest req = new ResetPasswordRequest();
    req.loginName = owner.strippedLoginName;
    req.plainPassword = oldPassword;
    req.newPlainPassword = password;

    // The new password is also given to the callback, so it can be stored locally once the server
    // accepts it.
    AppUtils.getDefaultConfig().send(owner, req, new ResetPasswordCallback(this, password));
  }
}
