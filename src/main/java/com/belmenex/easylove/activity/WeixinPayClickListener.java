/*
 * Starts a WeChat payment for PayActivity by asking the server for a prepay id. The request
 * carries itemPriceFen, the user's stripped login name and a fresh order number, and
 * WeixinPrepayCallback takes the answer.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.api.request.GetWXPrepayIDRequest;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.AppUtils;

class WeixinPayClickListener {

  final PayActivity owner;

  WeixinPayClickListener(final PayActivity owner) {
    this.owner = owner;
  }

  public String createOrderNo() {
    return PayActivity.buildOrderNo(User.stripDomain(IMClient.getCurrentUser().getLoginName()), owner.orderNo);
  }

  public void onClick(final View v) {
    final GetWXPrepayIDRequest prepayreq = new GetWXPrepayIDRequest();
    prepayreq.amount = owner.itemPriceFen;
    prepayreq.loginName = User.stripDomain(IMClient.getCurrentUser().getLoginName());
    prepayreq.outTradeNo = createOrderNo();
    // The order number is kept in the static PayActivity.payResult. createOrderNo is called once
    // per click, so this is the same number the request carries.
    PayActivity.payResult = prepayreq.outTradeNo;
    AppUtils.getDefaultConfig().send(owner, prepayreq,
        new WeixinPrepayCallback(this));
  }
}
