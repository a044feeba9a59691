/*
 * Splits its work across two threads. doInBackground reads the current user and writes to
 * UserStore off the UI thread, and onPostExecute then shows the toast on the UI thread.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.User;

/**
 * Runs after a paid order: stores the chat privilege of the current user, when the order gave it,
 * so that UserInfoCallback finds it after a restart; then tells the user the payment went through.
 * Only the context is used, so it works for a PayActivity that was never started.
 */
class SaveChatTask extends AsyncTask<Void, Void, Void> {

  final PayActivity owner;
  private final Context context;

  SaveChatTask(final PayActivity owner, final Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  protected Void doInBackground(final Void... params) {
    User user = IMClient.getCurrentUser();
    // UserStore is written only when isChat is true, yet the success toast shows in every case.
    if (user.isChat()) {
      UserStore.startChatPrivilege(context, user);
    }
    return null;
  }

  @Override
  protected void onPostExecute(final Void result) {
    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
  }
}
