// Stand-in for the WeChat SDK's API object (IWXAPI is the face PayActivity uses). WeChat pay is a
// billing service: this takes no money. A pay request is answered, as the real app answers, by
// starting the app's wxapi.WXPayEntryActivity with the result: error code payAnswer, -1 (failed)
// unless a test's own call sets 0 (paid) or -2 (cancelled).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXApiImplV10 implements IWXAPI {

    /** The error code a pay request is answered with; only a test sets another value. */
    public static int payAnswer = -1;

    static final String TYPE_EXTRA = "stand_in_resp_type";
    static final String ERR_CODE_EXTRA = "stand_in_resp_err_code";

    private final Context context;

    WXApiImplV10(Context context, String appId) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true here, while the WeChat SDK answers false when it can't find and check the
        // WeChat app.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TYPE_EXTRA, req.getType());
        intent.putExtra(ERR_CODE_EXTRA, payAnswer);
        context.startActivity(intent);
        return true;
    }

    /**
     * Hands the response an intent carries to the handler. An intent without one is not handled.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE_EXTRA)) {
            return false;
        }
        handler.onResp(new BaseResp(intent.getIntExtra(TYPE_EXTRA, 0), intent.getIntExtra(ERR_CODE_EXTRA, -1)));
        return true;
    }
}
