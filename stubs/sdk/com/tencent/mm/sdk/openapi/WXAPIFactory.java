// Stand-in for the WeChat SDK's API factory: gives the unpaid stand-in com.e.b.b.h.a_2.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return com.e.b.b.h.e.a(context, appId);
    }
}
