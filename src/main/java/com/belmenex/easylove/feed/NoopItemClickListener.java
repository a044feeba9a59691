/*
 * Item click handler for the article fragment that does nothing, so tapping a row has no effect.
 */
package com.belmenex.easylove.feed;

import android.view.View;
import android.widget.AdapterView;

class NoopItemClickListener implements AdapterView.OnItemClickListener {
	final ArticleFragment owner;

	NoopItemClickListener(ArticleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
