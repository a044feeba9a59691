/*
 * Closes BuddyDetailActivity. When openChat is false it also opens ChatActivity with the buddy's
 * nickname under "nick_name"; when openChat is true it only closes.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

class FinishAndChatClickListener implements View.OnClickListener {
	

	final BuddyDetailActivity activity;
	private final boolean openChat;

	FinishAndChatClickListener(BuddyDetailActivity activity, boolean openChat) {
		this.activity = activity;
		this.openChat = openChat;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
		if(!this.openChat) {
			Intent intent = new Intent(this.activity, ChatActivity.class);
			// getText() returns a CharSequence, so the extra is stored as a CharSequence rather
			// than a String.
			intent.putExtra("nick_name", this.activity.nicknameView.getText());
			this.activity.startActivity(intent);
		}
	}

}
