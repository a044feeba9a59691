package com.belmenex.easylove.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;

/**
 * Caches a row's subviews and is stored as the row view's tag. getView uses that tag to tell date
 * rows from the untagged footer.
 */
class DateViewHolder {
    // user avatar
    CircleImageView avatar;
    // date subject
    TextView subjectText;
    // time text
    TextView timeText;
    // who pay text
    TextView whoPayText;
    // gender icon
    ImageView genderIcon;
    // gender text
    TextView genderText;
    // city text
    TextView cityText;
    // feed action icon
    ImageView feedIcon;

    // "like" number text
    TextView thumbUpNumText;
    /**
     * "attend" number text
     */
    TextView attendNumText;
    /**
     * Tagged with the Dating, which DetailClickListener reads.
     */
    View contentContainer;

    final DateListFragment owner;

    DateViewHolder(DateListFragment dateListFragment) {
        super();
        this.owner = dateListFragment;
    }
}
