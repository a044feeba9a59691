/*
 * Handles the chat button of ArticleDetailActivity. A user who is already allowed to chat gets no
 * action; any other user either has the activity's config reloaded or is sent to
 * ChargeCanChatActivity.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.AppUtils;

class ChatButtonClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	ChatButtonClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AttendDateRequest request = new AttendDateRequest();
		boolean userIsChat = IMClient.getCurrentUser().isChat();
		if (!userIsChat) {
			// Without Alipay the config is reloaded through initConfig; when Alipay is available
			// the charge screen opens instead.
			if (!AppUtils.isAlipayAvailable()) {
				activity.initConfig(activity.callback);
			} else {
				Intent intent = new Intent(activity, ChargeCanChatActivity.class);
				activity.startActivity(intent);
			}
		}
	}
}
