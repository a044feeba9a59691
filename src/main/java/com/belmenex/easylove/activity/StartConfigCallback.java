/*
 * Applies the startup config returned by the server. On success it copies the values into static
 * AppConstants fields and derives the fixed price tiers from their lists. It then shows the
 * slogan, records when the config arrived and moves on to the login check. On failure it posts
 * ConfigFailedRunnable.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.AppConfig;
import com.belmenex.easylove.api.request.BaseResponse;

class StartConfigCallback implements ApiCallback {

  final StartActivity owner;

  StartConfigCallback(final StartActivity owner) {
    this.owner = owner;
  }


  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
    if (rsp.isOk()) {
      final AppConfig appConfig = (AppConfig) rsp;
      // The app id, extra text and extra number keep their earlier values when the server sends
      // null or 0; every field below is overwritten as received, null included.
      if (appConfig.getWeixinAppId() != null) {
				AppConstants.WEIXIN_APPID = appConfig.getWeixinAppId();
			}
	    if (appConfig.getExtraConfigText() != null) {
				AppConstants.EXTRA_CONFIG_TEXT = appConfig.getExtraConfigText();
			}
	    if (appConfig.getExtraConfigNumber() != 0) {
				AppConstants.EXTRA_CONFIG_NUMBER = appConfig.getExtraConfigNumber();
			}
	    AppConstants.EXTRA_CONFIG_VALUE = appConfig.getExtraConfigValue();
            AppConstants.DROP_VIEW_DELAY_MINUTES = appConfig.getDropViewDelayMinutes();
            AppConstants.DROP_VIEW_DELAY_MINUTES_KEEP_ONLINE = appConfig.getDropViewDelayMinutesKeepOnline();
            AppConstants.FEEDBACK_PAY_AMOUNT = appConfig.getFeedbackPayAmount();
            AppConstants.USER_PAY_NOTIFICATION_URL = appConfig.getUserPayNotificationUrl();
            AppConstants.serverUrl = appConfig.getServerUrl();
            AppConstants.view10Prices = appConfig.getView10Prices();
            AppConstants.amountForDespots = appConfig.getAmountForDespots();
            //亲密度等级
            AppConstants.intimacyLevels = appConfig.getIntimacyLevels();
            // The tiers are filled only when a list has at least three entries, taken in order. A
            // list of four uses the first three; a list of two leaves all three tier values
            // unchanged, though the list field itself was already replaced.
            if (AppConstants.view10Prices != null && AppConstants.view10Prices.size() >= 3) {
                AppConstants.TEN_VIEW_PRICE = AppConstants.view10Prices.get(0);
                AppConstants.TWENTY_VIEW_PRICE = AppConstants.view10Prices.get(1);
                AppConstants.FIFTY_VIEW_PRICE = AppConstants.view10Prices.get(2);
            }
            if (AppConstants.amountForDespots != null && AppConstants.amountForDespots.size() >= 3) {
                AppConstants.AMOUNT_FOR_DESPOT_10 = AppConstants.amountForDespots.get(0);
                AppConstants.AMOUNT_FOR_DESPOT_20 = AppConstants.amountForDespots.get(1);
                AppConstants.AMOUNT_FOR_DESPOT_30 = AppConstants.amountForDespots.get(2);
            }
	    // The field is set before the runnable is posted because SloganRunnable reads it from the
	    // activity when it runs.
	    owner.sloganText = appConfig.getSlogan();

	    owner.runOnUiThread(new SloganRunnable(this));

	    owner.lastConfigTime = System.currentTimeMillis();

	    owner.checkUserLogin();
    } else {
			owner.runOnUiThread(new ConfigFailedRunnable(this));
		}
  }
}
