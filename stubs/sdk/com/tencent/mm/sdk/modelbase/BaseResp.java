// Stand-in for the WeChat SDK's base response: getType() is the type of the request answered (5
// for pay), errCode its error code (0 paid, -2 cancelled, anything else failed).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;

    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
