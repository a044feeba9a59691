/*
 * Builds an Alipay order string from the PayActivity that owns it, signs it, and pays it off the
 * UI thread. onClick checks for the plug-in, assembles the fields through buildOrder, appends the
 * sign and keeps the result in signedOrder. The thread it starts then runs run, which hands
 * signedOrder to the plug-in and reports the outcome back to the owner. onClick must therefore
 * complete before run, because run reads only what onClick stored.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.a.a;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.crypto.RsaSigner;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

/**
 * Pays the chosen plan through the Alipay plug-in, offered only when AppUtils.isAlipayAvailable
 * finds it. The order carries the same fields as the Yibao link and is signed with RsaSigner. The
 * plug-in waits for the user, so it runs on a background thread; only a paid answer grants the
 * plan.
 */
class AlipayHelper implements Runnable {

  // The merchant's RSA private key (PKCS#8, Base64). The app ships none, so signing gives null
  // and the order goes with an empty sign.
  static String rsaPrivateKey = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

  /**
   * The paying screen: its orderNo, item fields and fen price feed buildOrder, and its callbacks
   * receive the outcome.
   */
  final PayActivity owner;

  /**
   * Written on the UI thread by onClick and read once by the thread it starts; Thread.start makes
   * that write visible to the new thread.
   */
  String signedOrder;

  AlipayHelper(final PayActivity owner) {
    this.owner = owner;
  }

  /**
   * Text fields go through PayActivity.urlEncode; the numeric amount (in fen) does not.
   */
  public String buildOrder() {
    String order = "out_trade_no=" + PayActivity.urlEncode(PayActivity.buildOrderNo(
        User.stripDomain(IMClient.getCurrentUser().getLoginName()), owner.orderNo));
    order += "&pay_amount=" + owner.itemPriceFen;
    order += "&product_type=" + PayActivity.urlEncode(owner.orderNo);
    order += "&product_name=" + PayActivity.urlEncode(owner.appName + " " + owner.itemName);
    order += "&product_desc=" + PayActivity.urlEncode(owner.itemId);
    order += "&notify_url=" + PayActivity.urlEncode(AppConstants.alipayUrl);
    return order;
  }

  public void onClick(final View v) {
    if (!AppUtils.isAlipayAvailable()) {
      Toast.makeText(owner, "未安装支付宝,请选择其他支付方式", Toast.LENGTH_SHORT).show();
      return;
    }
    final String order = buildOrder();
    final String sign = RsaSigner.sign(order, rsaPrivateKey);
    signedOrder = order + "&sign=" + (sign == null ? "" : PayActivity.urlEncode(sign));
    new Thread(this).start();
  }

  @Override
  public void run() {
    if (a.pay(signedOrder)) {
      // Runs on the background thread, not the UI thread, and passes the owner itself as the first
      // argument.
      owner.onPayTypeSelected(owner, owner.orderNo);
    } else {
      owner.runOnUiThread(new PayFailToast(owner));
    }
  }
}
