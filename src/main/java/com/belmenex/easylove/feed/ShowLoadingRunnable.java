/*
 * Hides the empty view before every article load and shows the progress bar only when a new query
 * starts. It never hides the bar.
 */
package com.belmenex.easylove.feed;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
	final ArticleFragment owner;
	private final boolean visible;

	ShowLoadingRunnable(ArticleFragment owner, boolean visible) {
		this.owner = owner;
		this.visible = visible;
	}

	@Override
	public void run() {
		owner.emptyView.setVisibility(View.GONE);
		if (visible) {
			owner.loadingBar.setVisibility(View.VISIBLE);
		}
	}
}
