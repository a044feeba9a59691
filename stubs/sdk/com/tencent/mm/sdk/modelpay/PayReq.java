// Stand-in for the WeChat SDK's pay request: the fields WeixinPrepayCallback fills from the
// server's prepay answer.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String packageValue;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
