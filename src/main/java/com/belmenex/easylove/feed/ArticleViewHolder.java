/*
 * Only owner is set by the constructor. The other fields stay null or 0 until whoever builds the
 * row fills them in.
 */
package com.belmenex.easylove.feed;

import android.view.View;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.brinevan.uitools.views.CircleImageView;

/**
 * Holds the views of one article row together with the fragment that owns it.
 */
class ArticleViewHolder {
	TextView titleView;
	TextView summaryView;
	TextView locationView;
	int gender;
	View contentView;
	CircleImageView avatar;
	GifView gifView;
	final ArticleFragment owner;
	
	ArticleViewHolder(ArticleFragment f) {
		this.owner = f;
	}

}
