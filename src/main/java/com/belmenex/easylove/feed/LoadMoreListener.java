package com.belmenex.easylove.feed;

import com.brinevan.uitools.listview.PullingStateListener;
import com.belmenex.easylove.api.request.Direction;

class LoadMoreListener implements PullingStateListener {
    final DateFragment outer;

    LoadMoreListener(DateFragment dateFragment) {
        super();
        this.outer = dateFragment;
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public boolean onPullingStateChanged(boolean atTop) {
        // Every state change triggers a forward reload, whichever edge atTop reports. Releasing
        // the pull does nothing.
        outer.reloadDates(false, Direction.Forward);
        return false;
    }
}
