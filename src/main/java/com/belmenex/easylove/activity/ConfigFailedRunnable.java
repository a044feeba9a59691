/*
 * Runs on the UI thread after the startup config request fails: it hides StartActivity's loading
 * spinner, if one exists, and shows a toast asking the user to check the network and retry later.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

class ConfigFailedRunnable implements Runnable {

  final StartConfigCallback owner;

  ConfigFailedRunnable(final StartConfigCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.owner.loadingProgressBar != null) {
        owner.owner.loadingProgressBar.setVisibility(View.GONE);
    }
    Toast.makeText(owner.owner, "获取信息失败，请检查网路，稍后重试！", Toast.LENGTH_SHORT).show();
  }
}
