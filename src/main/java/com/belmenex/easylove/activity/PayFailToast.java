/*
 * Shows a short failure toast on its PayActivity; PayRetryRunnable posts it through runOnUiThread
 * once its retries are used up.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

/**
 * Tells the user that the payment did not go through; Toast needs the UI thread.
 */
class PayFailToast implements Runnable {

    final PayActivity owner;

    PayFailToast(PayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner, "支付失败,本次购买没有扣费.", Toast.LENGTH_SHORT).show();
    }
}
