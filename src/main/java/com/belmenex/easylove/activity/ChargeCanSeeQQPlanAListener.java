/*
 * Click handler for the third VIP option: copies that option's name, label, code and price into
 * ChargeCanSeeQQActivity, then opens the payment page.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.AppConstants;

class ChargeCanSeeQQPlanAListener implements View.OnClickListener {

    final ChargeCanSeeQQActivity activity;

    ChargeCanSeeQQPlanAListener(ChargeCanSeeQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payItemName = AppConstants.vipOption3Name;
        activity.payItemDesc = AppConstants.vipOption3Label;
        activity.payItemTitle = AppConstants.vipOption3Code;
        activity.payItemPrice = AppConstants.vipOption3Price;
        // The pay fields are filled before this call, so openPayPage reads this option's values.
        activity.openPayPage();
    }
}
