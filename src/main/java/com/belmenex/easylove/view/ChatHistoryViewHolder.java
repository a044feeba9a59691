/*
 * Holds the child views of one history row and the avatar image request started for it.
 */
package com.belmenex.easylove.view;

import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;

public class ChatHistoryViewHolder {

    final ChatHistoryAdapter adapter;

    public ChatHistoryViewHolder(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    CircleImageView avatar;
    TextView content;
    public TextView nickname;
    /**
     * Avatar load started for this row; getView compares its URL to keep it or cancel it.
     */
    public com.android.volley.toolbox.ImageRequest loadRequest;
    TextView newMessageCount;
    TextView time;
}
