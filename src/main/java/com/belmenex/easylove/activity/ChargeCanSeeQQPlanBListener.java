/*
 * Click handler for the second VIP option: copies that option's name, label, code and price into
 * ChargeCanSeeQQActivity, then opens the payment page.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.AppConstants;

class ChargeCanSeeQQPlanBListener implements View.OnClickListener {

    final ChargeCanSeeQQActivity activity;

    ChargeCanSeeQQPlanBListener(ChargeCanSeeQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payItemName = AppConstants.vipOption2Name;
        activity.payItemDesc = AppConstants.vipOption2Label;
        activity.payItemTitle = AppConstants.vipOption2Code;
        activity.payItemPrice = AppConstants.vipOption2Price;
        // The pay fields are filled before this call, so openPayPage reads this option's values.
        activity.openPayPage();
    }
}
