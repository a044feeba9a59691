/*
 * Receives the server's answer to a complaint sent by ReportClickListener and passes the response
 * unchanged to ReportResultRunnable on the UI thread, which picks the toast.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class ReportCallback implements ApiCallback {

  final ReportClickListener owner;

  ReportCallback(final ReportClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
    owner.owner.runOnUiThread(new ReportResultRunnable(this, rsp));
  }
}
