/*
 * Click handler for the first recharge option on the chat-charge screen: copies that option's
 * name, label, code and price into the activity, then opens the payment page.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.AppConstants;

/**
 * 选择充值选项一
 */
class ChargeCanChatPlanCListener implements View.OnClickListener {

    final ChargeCanChatActivity activity;

    ChargeCanChatPlanCListener(ChargeCanChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payItemName = AppConstants.rechargeOption1Name;
        activity.payItemDesc = AppConstants.rechargeOption1Label;
        activity.payItemTitle = AppConstants.rechargeOption1Code;
        activity.payItemPrice = AppConstants.rechargeOption1Price;
        // All four pay fields are set first, so openPayPage sees this option's values and not ones
        // left over from a previous tap.
        activity.openPayPage();
    }
}
