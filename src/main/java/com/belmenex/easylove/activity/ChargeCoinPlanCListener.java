/*
 * Click handler for the first recharge option on the coin screen: copies that option's name,
 * label, code and price into ChargeCoinActivity, then opens the payment page.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.AppConstants;

/**
 * 选择充值选项一
 */
class ChargeCoinPlanCListener implements View.OnClickListener {

    final ChargeCoinActivity activity;

    ChargeCoinPlanCListener(ChargeCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payItemName = AppConstants.rechargeOption1Name;
        activity.payItemDesc = AppConstants.rechargeOption1Label;
        activity.payItemTitle = AppConstants.rechargeOption1Code;
        activity.payItemPrice = AppConstants.rechargeOption1Price;
        // The fields are set before this call, so the pay page uses this option and not an earlier
        // one.
        activity.openPayPage();
    }
}
