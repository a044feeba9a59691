package com.belmenex.easylove.view;

import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;

/**
 * Holds the child views of one ChatListViewAdapter row and its image request.
 */
public class ChatItemHolder {
	public com.android.volley.toolbox.ImageRequest imageRequest;
	TextView nameView;
	TextView contentView;
	CircleImageView avatar;
	TextView timeView;
	final ChatListViewAdapter host;

	public ChatItemHolder(ChatListViewAdapter host) {
		this.host = host;
	}

}
