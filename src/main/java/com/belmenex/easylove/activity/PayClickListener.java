/*
 * Passes each click on its view to the PayActivity's yibaoPayHelper, which then handles it.
 */
package com.belmenex.easylove.activity;

import android.view.View;

/**
 * 选择易宝支付
 */
class PayClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.yibaoPayHelper.onClick(view);
    }
}
