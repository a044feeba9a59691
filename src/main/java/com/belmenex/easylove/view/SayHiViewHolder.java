/*
 * Per-row holder for SayHiAdapter. It keeps the views getView fills and the avatar image request,
 * so a reused row can keep that request or cancel it.
 */
package com.belmenex.easylove.view;

import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;

public class SayHiViewHolder {
    CircleImageView avatar;
    public TextView nickname;
    TextView content;
    TextView time;
    TextView replay;
    public com.android.volley.toolbox.ImageRequest imageRequest;
    TextView newMsgCount;
    final SayHiAdapter adapter;

    public SayHiViewHolder(SayHiAdapter host) {
        this.adapter = host;
    }
}
