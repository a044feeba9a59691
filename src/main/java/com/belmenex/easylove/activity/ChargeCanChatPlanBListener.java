/*
 * Click handler for the second recharge option on the chat-charge screen: copies that option's
 * name, label, code and price into the activity, then opens the payment page.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.AppConstants;

/**
 * 选择充值选项二
 */
class ChargeCanChatPlanBListener implements View.OnClickListener {

    final ChargeCanChatActivity activity;

    ChargeCanChatPlanBListener(ChargeCanChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payItemName = AppConstants.rechargeOption2Name;
        activity.payItemDesc = AppConstants.rechargeOption2Label;
        activity.payItemTitle = AppConstants.rechargeOption2Code;
        activity.payItemPrice = AppConstants.rechargeOption2Price;
        // All four pay fields are set first, so openPayPage sees this option's values and not ones
        // left over from a previous tap.
        activity.openPayPage();
    }
}
