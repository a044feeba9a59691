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
    // Success closes the screen. Failure keeps it open and shows the server's message.
    if (response.isOk()) {
      Toast.makeText(owner.owner.owner, "反馈成功，感谢您提供的宝贵意见！", Toast.LENGTH_SHORT).show();
      owner.owner.owner.finish();
    } else {
      Toast.makeText(owner.owner.owner, "反馈失败: " + response.getMessage(), Toast.LENGTH_SHORT).show();
    }

  }
}
