/*
 * Merges a successful article page into the fragment's list on the UI thread, then rebinds the
 * adapter to the whole list.
 */
package com.belmenex.easylove.feed;

import android.view.View;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.ArticleListResponse;
import com.belmenex.easylove.api.request.BaseResponse;

class QueryResultRunnable implements Runnable {
	final QueryCallback outer;
	private final BaseResponse response;
	private final AbsRequest query;

	QueryResultRunnable(QueryCallback outer, BaseResponse response, AbsRequest query) {
		this.outer = outer;
		this.response = response;
		this.query = query;
	}

	@Override
	public void run() {
		ArticleListResponse dateResponse = (ArticleListResponse) response;
		// The direction comes from the sent request, whose cursors were set from the list's first
		// and last ids.
		outer.outer.owner.mergeDates(dateResponse.getArticles(), query.getDirection());
		// The empty view is only revealed here, when the merged list holds no items.
		if (outer.outer.owner.dates.size() == 0) {
			outer.outer.owner.emptyView.setVisibility(View.VISIBLE);
		}
		// The adapter gets the fragment's own list and is told its data changed, so rows redraw
		// from the merged result.
		outer.outer.owner.adapter.setItems(outer.outer.owner.dates);
		outer.outer.owner.adapter.notifyDataSetChanged();
	}
}
