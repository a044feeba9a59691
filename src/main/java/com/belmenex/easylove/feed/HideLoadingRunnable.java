package com.belmenex.easylove.feed;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	final ArticleFragment owner;
	private final boolean visible;

	HideLoadingRunnable(ArticleFragment owner, boolean visible) {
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
