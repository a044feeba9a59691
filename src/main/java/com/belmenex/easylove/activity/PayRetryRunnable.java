/*
 * Polls the server after a purchase by looping between a background thread and a network callback.
 * run waits, then sends a user-info request with this object as its callback. onResult then either
 * completes the order through onPayTypeSelected, starts run again on a new thread, or posts
 * PayFailToast. The attempt count lives in owner.retryCount, so it carries across rounds.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.GetUserInfoRequest;
import com.belmenex.easylove.api.request.UserResponse;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.util.AppUtils;

/**
 * Runs after the pay page closed, whatever it returned: asks the server for the current user and
 * grants the bought plan only when the server already reports its right (QQ for the VIP plans,
 * chat for the others). Asks again up to MAX_RETRY times, two seconds apart, then tells the user
 * nothing was charged.
 */
class PayRetryRunnable implements Runnable, ApiCallback {

  static final int MAX_RETRY = 3;

  final PayActivity owner;

  PayRetryRunnable(final PayActivity owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      // The sleep blocks the calling thread, which is why onResult starts each further round on a
      // new Thread.
      Thread.sleep(2000);
    } catch (InterruptedException e) {
      return;
    }
    final GetUserInfoRequest req = new GetUserInfoRequest();
    req.setUser(IMClient.getCurrentUser());
    AppUtils.getDefaultConfig().send(owner, req, this);
  }

  @Override
  public void onResult(final AbsRequest request, final BaseResponse response) {
    final User user = response.isOk() ? ((UserResponse) response).getUser() : null;
    final boolean vip = AppConstants.vipOption1Code.equals(owner.orderNo)
        || AppConstants.vipOption2Code.equals(owner.orderNo)
        || AppConstants.vipOption3Code.equals(owner.orderNo);
    if (user != null && (vip ? user.isSeeQq() : user.isChat())) {
      owner.onPayTypeSelected(owner, owner.orderNo);
    } else if (++owner.retryCount < MAX_RETRY) {
      new Thread(this).start();
    } else {
      owner.runOnUiThread(new PayFailToast(owner));
    }
  }
}
