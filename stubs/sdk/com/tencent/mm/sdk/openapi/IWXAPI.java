// Stand-in for the WeChat SDK's API interface (billing): com.e.b.b.h.a_2 implements it and
// never reports a payment as paid on its own.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(com.e.b.b.d.a_2 req);
}
