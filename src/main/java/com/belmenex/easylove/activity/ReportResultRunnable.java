/*
 * Shows the outcome of a complaint on ReportComplainActivity: either a success toast or a failure
 * toast followed by the server's message. The screen stays open either way.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

import com.belmenex.easylove.api.request.BaseResponse;

class ReportResultRunnable implements Runnable {

  final ReportCallback owner;

  private final BaseResponse response;

  ReportResultRunnable(final ReportCallback owner, final BaseResponse response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public void run() {
    if (response.isOk()) {
      Toast.makeText(owner.owner.owner, "举报成功！", Toast.LENGTH_SHORT).show();

    } else {
      Toast.makeText(owner.owner.owner, "举报失败: " + response.getMessage(), Toast.LENGTH_SHORT).show();
    }

  }
}
