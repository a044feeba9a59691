/*
 * Splits start-up across threads. ensureSplashDelay runs on a background thread, and only after it
 * returns does loadBindedUser run on the UI thread through onPostExecute.
 */
package com.belmenex.easylove.activity;

import android.os.AsyncTask;

/**
 * Keeps the start screen up for its minimum time, then asks the server for the user bound to
 * this device.
 */
class StartTask extends AsyncTask<Void, Void, Void> {

  final StartActivity owner;

  StartTask(final StartActivity owner) {
    this.owner = owner;
  }

  @Override
  protected Void doInBackground(final Void... params) {
    owner.ensureSplashDelay();
    return null;
  }

  @Override
  protected void onPostExecute(final Void result) {
    owner.loadBindedUser();
  }
}
