/*
 * Passes each click on its view to the PayActivity's zhifubaoPayHelper, which then handles it.
 */
package com.belmenex.easylove.activity;

import android.view.View;

/**
 * 选择支付宝支付
 */
class PayOptionClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayOptionClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.zhifubaoPayHelper.onClick(view);
    }
}
