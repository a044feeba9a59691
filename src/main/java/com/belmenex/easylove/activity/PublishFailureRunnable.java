/*
 * Posted to the UI thread by PublishDateCallback when publishing fails; it shows a failure toast
 * and keeps the form open for another attempt.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class PublishFailureRunnable implements Runnable {

  final PublishDateCallback owner;

  PublishFailureRunnable(final PublishDateCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Toast.makeText(owner.owner.owner, "发布约会失败!", Toast.LENGTH_SHORT).show();
  }
}
