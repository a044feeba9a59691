/*
 * Per-row holder for ChatListViewAdapter. It keeps the row's text and avatar views and the row's
 * current avatar image request.
 */
package com.belmenex.easylove.view;

import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;

public class ChatItemHolder {
	public com.android.volley.toolbox.ImageRequest imageRequest;
	TextView messageView;
	TextView timeView;
	CircleImageView avatar;
	TextView statusView;
	final ChatListViewAdapter host;

	public ChatItemHolder(ChatListViewAdapter host) {
		this.host = host;
	}

}
