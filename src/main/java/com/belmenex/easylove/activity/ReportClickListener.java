/*
 * Builds a complaint from ReportComplainActivity's selected reason and typed description and sends
 * it as a ReportComplainRequest; ReportCallback handles the answer.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.api.request.ReportComplainRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;

class ReportClickListener implements View.OnClickListener {

  final ReportComplainActivity owner;

  ReportClickListener(final ReportComplainActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    final String subject = owner.reasonSpinner.getSelectedItem().toString();
    final String content = owner.reportDescView.getText().toString();

    ReportComplainRequest req = new ReportComplainRequest();
    // The complainant is the logged-in user from IMClient, and the reported user is whichever one
    // CurrentUserHolder holds. The description is sent as typed, empty included.
    req.userFrom = IMClient.getCurrentUser();
    req.userTo = CurrentUserHolder.getCurrentUser();
    req.subject = subject;
    req.content = content;

    AppUtils.getDefaultConfig().send(owner, req, new ReportCallback(this));
  }
}
