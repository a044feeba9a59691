/*
 * Passes each click on its view to the PayActivity's weixinPayHelper, which then handles it.
 */
package com.belmenex.easylove.activity;

import android.view.View;

/**
 * 选择微信支付
 */
class WeChatPayClickListener implements View.OnClickListener {

    final PayActivity activity;

    WeChatPayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.weixinPayHelper.onClick(view);
    }
}
