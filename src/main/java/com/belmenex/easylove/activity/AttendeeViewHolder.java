package com.belmenex.easylove.activity;

import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.brinevan.uitools.views.CircleImageView;

/**
 * Caches the three row views so getView skips findViewById on recycled rows, and the row's avatar
 * load.
 */
public class AttendeeViewHolder {
    public CircleImageView avatarView;
    public TextView nicknameView;
    public TextView attendTimeView;
    ImageRequest loadRequest;

    final DateDetailActivity activity;

    public AttendeeViewHolder(DateDetailActivity activity) {
        this.activity = activity;
    }
}
