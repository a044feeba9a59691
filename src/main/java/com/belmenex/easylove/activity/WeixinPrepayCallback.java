/*
 * Turns a successful prepay answer into a WeChat SDK PayReq and passes it to PayActivity's
 * wxPayApi.sendReq. A failed answer is dropped without any message.
 */
package com.belmenex.easylove.activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.PaymentResponse;

class WeixinPrepayCallback implements ApiCallback {

  final WeixinPayClickListener owner;

  WeixinPrepayCallback(final WeixinPayClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final AbsRequest request, final BaseResponse response) {
    if (response.isOk()) {
      final PaymentResponse payRsp = (PaymentResponse) response;

      // Each field is copied from the server's payment object unchanged; the sign is sent as the
      // server returned it and is not recomputed here.
      final String prepayid = payRsp.getPayment().getPrepayId();
      final String sign = payRsp.getPayment().getSign();
      final String packageValue = payRsp.getPayment().getPackageValue();
      final String timestamp = payRsp.getPayment().getTimestamp();
      final String partnerid = payRsp.getPayment().getPartnerId();
      final String noncestr = payRsp.getPayment().getNonceStr();

      final PayReq req = new PayReq();
      req.appId = "YOUR_WEIXIN_APP_ID";
      req.partnerId = partnerid;
      req.prepayId = prepayid;
      req.nonceStr = noncestr;
      req.packageValue = packageValue;
      req.timeStamp = timestamp;
      req.sign = sign;

      // owner.owner is the PayActivity that WeixinPayClickListener holds.
      owner.owner.wxPayApi.sendReq(req);
    }
  }
}
