// Stand-in for the WeChat SDK's API factory: gives the unpaid stand-in WXApiImplV10.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImplV10(context, appId);
    }
}
