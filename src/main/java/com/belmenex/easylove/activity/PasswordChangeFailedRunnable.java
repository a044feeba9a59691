/*
 * Posted to the UI thread by ResetPasswordCallback when the server rejects the change; it shows a
 * failure toast on ResetPasswordActivity and leaves the screen open.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class PasswordChangeFailedRunnable implements Runnable {

  final ResetPasswordCallback owner;

  PasswordChangeFailedRunnable(final ResetPasswordCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Toast.makeText(owner.owner.owner, "修改密码失败", Toast.LENGTH_SHORT).show();
  }
}
