/*
 * Click handler for the second recharge option on the coin screen: copies that option's name,
 * label, code and price into ChargeCoinActivity, then opens the payment page.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.AppConstants;

/**
 * 选择充值选项二
 */
class ChargeCoinPlanBListener implements View.OnClickListener {

    final ChargeCoinActivity activity;

    ChargeCoinPlanBListener(ChargeCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payItemName = AppConstants.rechargeOption2Name;
        activity.payItemDesc = AppConstants.rechargeOption2Label;
        activity.payItemTitle = AppConstants.rechargeOption2Code;
        activity.payItemPrice = AppConstants.rechargeOption2Price;
        // The fields are set before this call, so the pay page uses this option and not an earlier
        // one.
        activity.openPayPage();
    }
}
