/*
 * Looks up the stored user for this device's IMEI through UserStore off the main thread. Back on
 * the main thread, it puts whatever was found into StartActivity.currentUser and calls
 * continueStartup.
 */
package com.belmenex.easylove.activity;

import android.os.AsyncTask;

import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.DeviceInfo;

class UserLoadTask extends AsyncTask<Void, Void, User> {

  final StartActivity owner;

  UserLoadTask(final StartActivity owner) {
    this.owner = owner;
  }

  protected User loadUser(final Void... params) {
    return UserStore.findUserByImei(owner.getApplicationContext(), DeviceInfo.imei);
  }

  protected void onUserLoaded(final User user) {
    owner.currentUser = user;
    owner.continueStartup();
  }

  @Override
  protected User doInBackground(final Void... params) {
    return loadUser(params);
  }

  @Override
  protected void onPostExecute(final User user) {
    onUserLoaded(user);
  }
}
