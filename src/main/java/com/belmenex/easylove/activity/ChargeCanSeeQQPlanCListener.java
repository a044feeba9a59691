/*
 * Click handler for the first VIP option: copies that option's name, label, code and price into
 * ChargeCanSeeQQActivity, then opens the payment page.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.AppConstants;

class ChargeCanSeeQQPlanCListener implements View.OnClickListener {

    final ChargeCanSeeQQActivity activity;

    ChargeCanSeeQQPlanCListener(ChargeCanSeeQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payItemName = AppConstants.vipOption1Name;
        activity.payItemDesc = AppConstants.vipOption1Label;
        activity.payItemTitle = AppConstants.vipOption1Code;
        activity.payItemPrice = AppConstants.vipOption1Price;
        // The pay fields are filled before this call, so openPayPage reads this option's values.
        activity.openPayPage();
    }
}
