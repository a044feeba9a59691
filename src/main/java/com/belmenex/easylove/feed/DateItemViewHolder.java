package com.belmenex.easylove.feed;

import android.view.View;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.brinevan.uitools.views.CircleImageView;

/**
 * Holds the views of one date row together with the fragment that owns it.
 */
class DateItemViewHolder {
	TextView nameView;
	TextView ageView;
	TextView locationView;
	int gender;
	View contentView;
	CircleImageView avatar;
	GifView gifView;
	final ArticleFragment owner;
	
	DateItemViewHolder(ArticleFragment f) {
		this.owner = f;
	}

}
