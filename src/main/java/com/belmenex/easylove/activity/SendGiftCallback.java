/*
 * Receives the server's answer to a gift sent by SendGiftClickListener and passes the response to
 * SendGiftResultRunnable on the UI thread.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class SendGiftCallback implements ApiCallback {

  final SendGiftClickListener owner;

  SendGiftCallback(final SendGiftClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
    owner.owner.runOnUiThread(new SendGiftResultRunnable(this, rsp));
  }
}
