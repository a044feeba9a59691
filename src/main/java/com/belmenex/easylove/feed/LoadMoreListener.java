/*
 * Reacts to a pull on the list by asking the fragment to reload dates in the forward direction,
 * whichever end was pulled.
 */
package com.belmenex.easylove.feed;

import com.brinevan.uitools.listview.PullingStateListener;
import com.belmenex.easylove.api.request.Direction;

class LoadMoreListener implements PullingStateListener {
    final ArticleFragment outer;

    LoadMoreListener(ArticleFragment articleFragment) {
        super();
        this.outer = articleFragment;
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public boolean onPullingStateChanged(boolean atTop) {
        outer.reloadDates(false, Direction.Forward);
        return false;
    }
}
