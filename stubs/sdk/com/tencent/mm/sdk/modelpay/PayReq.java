// Stand-in for the WeChat SDK's pay request: the fields WeixinPrepayCallback fills from the
// server's prepay answer.
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.e.b.b.d.a_2 {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String packageValue;
    public String timeStamp;
    public String sign;

    @Override
    public int a() {
        return 5;
    }
}
