/*
 * Handles the server's answer to a password change. On success the new password is put on the
 * logged-in user, and that user is saved through UserStore before the success runnable is posted.
 * On failure nothing local changes and a failure toast is posted.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.chat.IMClient;

class ResetPasswordCallback implements ApiCallback {

  final ResetPasswordClickListener owner;

  private final String newPassword;

  ResetPasswordCallback(final ResetPasswordClickListener owner, final String newPassword) {
    this.owner = owner;
    this.newPassword = newPassword;
  }

  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
    if (rsp.isOk()) {
      IMClient.getCurrentUser().setLoginPlainPwd(newPassword);
      UserStore.saveUserFull(owner.owner, IMClient.getCurrentUser());
      owner.owner.runOnUiThread(new PasswordChangedRunnable(this));
    } else {
      owner.owner.runOnUiThread(new PasswordChangeFailedRunnable(this));
    }
  }
}
