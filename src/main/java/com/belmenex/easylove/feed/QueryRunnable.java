/*
 * Sends the article query. It can clear the loaded list, sets both paging cursors from the list's
 * first and last ids, attaches the current user and dispatches with a callback.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.AppUtils;

class QueryRunnable implements Runnable {
	final ArticleFragment owner;
	private final boolean reset;

	QueryRunnable(ArticleFragment owner, boolean reset) {
		this.owner = owner;
		this.reset = reset;
	}

	@Override
	public void run() {
		// Clearing happens before the ids are read, so a reset query takes its cursors from the
		// empty list.
		if (reset) {
			owner.dates.clear();
		}
		long start = owner.getFirstId();
		long end = owner.getLastId();
		owner.dateQuery.setForwardCursor(end);
		owner.dateQuery.setBackwardCursor(start);
		owner.dateQuery.setUser(IMClient.getCurrentUser());
		AppUtils.getDefaultConfig().send(owner.getActivity(), owner.dateQuery, new QueryCallback(this));
	}
}
