/*
 * Posted to the UI thread by PublishDateCallback on success: it shows a toast, reports RESULT_OK
 * to the activity that started PublishDateActivity, and closes it.
 */
package com.belmenex.easylove.activity;

import android.app.Activity;
import android.widget.Toast;

class PublishSuccessRunnable implements Runnable {

  final PublishDateCallback owner;

  PublishSuccessRunnable(final PublishDateCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Toast.makeText(owner.owner.owner, "发布约会成功!", Toast.LENGTH_SHORT).show();
    owner.owner.owner.setResult(Activity.RESULT_OK);
    owner.owner.owner.finish();
  }
}
