/*
 * Handles the server's answer to a date-publish request from PublishDateClickListener and hands
 * the outcome to the UI thread as a success or failure runnable.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class PublishDateCallback implements ApiCallback {

  final PublishDateClickListener owner;

  PublishDateCallback(final PublishDateClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
    // Cleared before either branch, so a failed publish also lets the user try again.
    owner.owner.publishing = false;
    if (rsp.isOk()) {
      owner.owner.runOnUiThread(new PublishSuccessRunnable(this));
    } else {
      owner.owner.runOnUiThread(new PublishFailureRunnable(this));
    }
  }
}
