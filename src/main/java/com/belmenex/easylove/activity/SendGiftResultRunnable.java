/*
 * Shows the outcome of sending a gift. On success it shows a toast and closes SendGiftActivity; on
 * failure it shows a toast with the server's message and the screen stays open.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

class SendGiftResultRunnable implements Runnable {

  final SendGiftCallback owner;

  private final BaseResponse response;

  SendGiftResultRunnable(final SendGiftCallback owner, final BaseResponse response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public void run() {
    if (response.isOk()) {
      Toast.makeText(owner.owner.owner, "赠送成功！", Toast.LENGTH_SHORT).show();
      owner.owner.owner.finish();
    } else {
      Toast.makeText(owner.owner.owner, "赠送失败: " + response.getMessage(), Toast.LENGTH_SHORT).show();
    }

  }
}
