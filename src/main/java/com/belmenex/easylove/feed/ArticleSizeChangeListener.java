/*
 * Whenever the list is resized, gives the new height h to the article adapter as its minimum
 * height, ignoring width and the old size.
 */
package com.belmenex.easylove.feed;

import com.brinevan.uitools.listview.OnSizeChangeListener;

class ArticleSizeChangeListener implements OnSizeChangeListener {
	final ArticleFragment owner;

	ArticleSizeChangeListener(ArticleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		ArticleAdapter adapter = (ArticleAdapter) owner.unwrapAdapter(owner.listView);
		adapter.setMinHeight(h);
	}
}
