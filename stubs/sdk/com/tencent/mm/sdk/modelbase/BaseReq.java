// Stand-in for the WeChat SDK's base request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The request's type; a pay request is 5. */
    public abstract int getType();
}
