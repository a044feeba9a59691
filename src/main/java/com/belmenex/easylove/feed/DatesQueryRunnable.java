/*
 * Runs on the UI thread for every load of DateListFragment, refresh or not. The empty view is
 * always hidden before sending.
 */
package com.belmenex.easylove.feed;

import android.view.View;

import com.belmenex.easylove.api.request.GetAllDatesRequest;
import com.belmenex.easylove.api.request.GetMyDatesRequest;
import com.belmenex.easylove.api.request.SearchDatesRequest;
import com.belmenex.easylove.net.ApiService;
import com.belmenex.easylove.util.AppUtils;

/**
 * Sends the dates query of DateListFragment from the list's cursors. A refresh empties the list
 * first and shows the loading bar.
 */
class DatesQueryRunnable implements Runnable {
	final DateListFragment owner;
	private final boolean refresh;

	DatesQueryRunnable(DateListFragment owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		owner.emptyView.setVisibility(View.GONE);
		if (refresh) {
			owner.loadingBar.setVisibility(View.VISIBLE);
			// Clearing comes before the cursors are read, so a refresh sends 0 for both.
			owner.dates.clear();
			owner.adapter.notifyDataSetChanged();
		}
		// For loaded dates with recSeq 10 through 50, the forward cursor is 50 and the backward
		// cursor is 10. Both are set each time, whatever the direction.
		owner.dateQuery.setForwardCursor(owner.getLastId());
		owner.dateQuery.setBackwardCursor(owner.getFirstId());
		ApiService service = AppUtils.getDefaultConfig();
		// Each request type has its own send, so the query goes out as its own type.
		if (owner.dateQuery instanceof SearchDatesRequest) {
			service.send(owner.getActivity(), (SearchDatesRequest) owner.dateQuery, new AllDatesQueryCallback(this));
		} else if (owner.dateQuery instanceof GetMyDatesRequest) {
			service.send(owner.getActivity(), (GetMyDatesRequest) owner.dateQuery, new AllDatesQueryCallback(this));
		} else {
			// Any query that is neither a search nor my-dates is cast to GetAllDatesRequest.
			service.send(owner.getActivity(), (GetAllDatesRequest) owner.dateQuery, new AllDatesQueryCallback(this));
		}
	}
}
