// Stand-in for the WeChat SDK's API factory (shrunk name).
package com.e.b.b.h;

import android.content.Context;

public class e {

    public static a_2 a(Context context, String appId) {
        return new a_2(context, appId);
    }
}
