/*
 * Goes through reloadDates, not requestDates, so the empty view is hidden first.
 */
package com.belmenex.easylove.feed;

import com.brinevan.uitools.listview.PullingStateListener;
import com.belmenex.easylove.api.request.Direction;

/**
 * Pull-down handler of the article feed: loads Backward from the first loaded article, so
 * ArticlesLoadDoneRunnable finishes the header panel.
 */
class HistoryPullDownListener implements PullingStateListener {
    final ArticleFragment outer;

    HistoryPullDownListener(ArticleFragment articleFragment) {
        super();
        this.outer = articleFragment;
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public boolean onPullingStateChanged(boolean atTop) {
        // false keeps the current query, and ShowLoadingRunnable leaves the progress bar alone.
        outer.reloadDates(false, Direction.Backward);
        return false;
    }
}
