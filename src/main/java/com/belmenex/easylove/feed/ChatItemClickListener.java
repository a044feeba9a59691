/*
 * Opens the chat screen for a tapped say-hi row. The conversation partner is whichever side of the
 * message is not the logged-in user, and it is stored in the shared holder before the activity
 * starts.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belmenex.easylove.activity.ChatActivity;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.util.CurrentUserHolder;
import com.belmenex.easylove.view.SayHiViewHolder;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final SayHiFragment outer;

	ChatItemClickListener (SayHiFragment outer) {
		this.outer = outer;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TypedMessage msg = (TypedMessage) outer.adapter.getItem(position);
		if (msg != null) {
			String from = msg.getFrom();
			String to = msg.getTo();

			User user = new User();
			User currentUser = IMClient.getCurrentUser();
			// If the current user received the message, the partner is the sender; otherwise it is
			// the recipient. For example, from "a" to the current user "me" gives "a".
			if (currentUser.getLoginName().equals(to)) {
				user.setLoginName(from);
			} else {
				user.setLoginName(to);
			}

			CurrentUserHolder.setCurrentUser(user);

			SayHiViewHolder holder = (SayHiViewHolder) view.getTag();
			// The nickname stays an empty string when the row view carries no view holder tag.
			String nickname = "";
			if (holder != null) {
				nickname = holder.nickname.getText().toString();
			}

			Intent intent = new Intent(outer.getActivity(), ChatActivity.class);
			intent.putExtra("nick_name", nickname);
			// The message's second value, when present, is read as the quick-reply flag. When it
			// is absent, the extra is left off the intent.
			if (msg.getSecond() != null) {
				boolean quickReplay = (Boolean) msg.getSecond();
				intent.putExtra(AppConstants.IS_QUICK_REPLAYED_EXTRA, quickReplay);
			}
			// The chat's result comes back to the say-hi fragment's onActivityResult under request
			// code 102.
			outer.startActivityForResult(intent, 102);
		}
	}
}
