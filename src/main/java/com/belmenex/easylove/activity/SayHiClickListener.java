package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.MessageType;
import com.belmenex.easylove.util.CurrentUserHolder;

class SayHiClickListener implements View.OnClickListener {

	final BuddyDetailActivity activity;

	SayHiClickListener(BuddyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A greeting was already sent today: go straight to the chat.
		if (activity.todaySayHiMessages.size() > 0) {
			Toast.makeText(activity, activity.alreadySayHiMsg, Toast.LENGTH_SHORT).show();
			activity.finish();
			Intent intent = new Intent(activity, ChatActivity.class);
			intent.putExtra("nick_name", this.activity.nicknameView.getText());
			activity.startActivity(intent);
		} else {
			// Nothing is recorded here; SayHiMessageListener adds the message to todaySayHiMessages only
			// after a successful send.
			String sayHiText = IMClient.getCurrentUser().randomFastChat();
			String loginName = CurrentUserHolder.getCurrentUser().getLoginName();
			IMClient.getInstance().sendText(loginName, sayHiText, MessageCategory.Say_Hi, MessageType.Text);
		}
	}
}
