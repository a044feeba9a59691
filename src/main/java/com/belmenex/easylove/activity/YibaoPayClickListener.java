/*
 * Builds a payment link from AppConstants.yibaoPayUrl, with the user's stripped login name, the
 * amount and the item details as query parameters, and opens it in YibaoPayActivity.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.IntentExtras;

class YibaoPayClickListener {

  final PayActivity owner;

  YibaoPayClickListener(final PayActivity owner) {
    this.owner = owner;
  }

  public void onClick(final View v) {
    String link = AppConstants.yibaoPayUrl + "?login_name="
        + PayActivity.urlEncode(User.stripDomain(IMClient.getCurrentUser().getLoginName()));
    // itemPriceFen is numeric, so it is appended without encoding. Every text parameter goes
    // through PayActivity.urlEncode.
    link += "&pay_amount=" + owner.itemPriceFen;
    link += "&product_type=" + PayActivity.urlEncode(owner.orderNo);
    // The app and item names are joined with a space inside the single value passed to urlEncode.
    link += "&product_name=" + PayActivity.urlEncode(owner.appName + " " + owner.itemName);
    link += "&product_desc=" + PayActivity.urlEncode(owner.itemId);

    final Intent intent = new Intent(owner, YibaoPayActivity.class);
    intent.putExtra(IntentExtras.URL, link);
    // Started for a result with PayActivity.requestCode, so PayActivity gets the outcome back when
    // YibaoPayActivity ends.
    owner.startActivityForResult(intent, PayActivity.requestCode);
  }
}
