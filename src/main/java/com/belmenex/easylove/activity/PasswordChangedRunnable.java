/*
 * Posted to the UI thread by ResetPasswordCallback after the server accepts the new password; it
 * shows a success toast and closes ResetPasswordActivity.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class PasswordChangedRunnable implements Runnable {

  final ResetPasswordCallback owner;

  PasswordChangedRunnable(final ResetPasswordCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Toast.makeText(owner.owner.owner, "修改密码成功", Toast.LENGTH_SHORT).show();
    owner.owner.owner.finish();
  }
}
