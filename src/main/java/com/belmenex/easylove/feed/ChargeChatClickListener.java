/*
 * Opens the chat-charge activity from the settings fragment's pay-by-months row. The member-charge
 * row's listener starts this same activity class.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.ChargeCanChatActivity;

class ChargeChatClickListener implements View.OnClickListener {
	final SettingFragment outer;

	ChargeChatClickListener(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.getActivity(), ChargeCanChatActivity.class);
		outer.startActivity(intent);
	}
}
