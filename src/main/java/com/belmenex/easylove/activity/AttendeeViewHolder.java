package com.belmenex.easylove.activity;

import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;

/**
 * Caches the three row views so getView skips findViewById on recycled rows.
 */
public class AttendeeViewHolder {
    public CircleImageView avatarView;
    public TextView nicknameView;
    public TextView attendTimeView;

    final DateDetailActivity activity;

    public AttendeeViewHolder(DateDetailActivity activity) {
        this.activity = activity;
    }
}
