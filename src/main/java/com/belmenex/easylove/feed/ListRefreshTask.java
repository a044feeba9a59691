/*
 * Applies the answer to a dates query. It merges the returned dates into the fragment's list in
 * the request's direction, shows the empty view when the list is empty, and binds the list to the
 * adapter again.
 */
package com.belmenex.easylove.feed;

import android.view.View;

import java.util.List;

class ListRefreshTask implements Runnable {
    private final com.belmenex.easylove.api.request.BaseResponse response;
    private final com.belmenex.easylove.api.request.AbsRequest request;
    final AllDatesQueryCallback outer;

    ListRefreshTask(AllDatesQueryCallback allDatesqueryCallback, com.belmenex.easylove.api.request.BaseResponse baseResponse, com.belmenex.easylove.api.request.AbsRequest absRequest) {
        super();
        this.outer = allDatesqueryCallback;
        this.response = baseResponse;
        this.request = absRequest;
    }

    @Override
    public void run() {
        // The cast requires the query answer to be a DatingListResponse.
        com.belmenex.easylove.api.request.DatingListResponse datingListResp = (com.belmenex.easylove.api.request.DatingListResponse) response;
        List<com.belmenex.easylove.model.Dating> datings = datingListResp.getDatings();

        outer.runnable.owner.mergeDates(datings, request.getDirection());

        // show empty view
        if (outer.runnable.owner.dates.size() == 0) {
            // The empty view is only made visible here and never hidden.
            outer.runnable.owner.emptyView.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same list object and is told to redraw, which also recomputes the
        // footer height through getCount.
        outer.runnable.owner.adapter.setDates(outer.runnable.owner.dates);
        outer.runnable.owner.adapter.notifyDataSetChanged();
    }
}
