/*
 * Runs on the UI thread after an article request is done, whatever its result. It always hides the
 * loading bar, then finishes exactly one pulling panel.
 */
package com.belmenex.easylove.feed;

import android.view.View;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.Direction;

class ArticlesLoadDoneRunnable implements Runnable {
	final ArticleFragment owner;
	private final AbsRequest query;

	ArticlesLoadDoneRunnable(ArticleFragment owner, AbsRequest query) {
		this.owner = owner;
		this.query = query;
	}

	@Override
	public void run() {
		owner.loadingBar.setVisibility(View.GONE);
		// Forward and any other direction end the footer.
		if (query.getDirection() == Direction.Backward) {
			owner.headerPanel.finishLoading();
		} else {
			owner.footerPanel.onLoadFinished();
		}
	}
}
