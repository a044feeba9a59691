/*
 * Does the same as a content click, but for the GIF view, whose tag getView sets to its article:
 * it closes the popup, stores the article in the static detail field and starts
 * ArticleDetailActivity.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belmenex.easylove.activity.ArticleDetailActivity;
import com.belmenex.easylove.model.Article;

class GifClickListener implements OnClickListener {
		final ArticleAdapter adapter;

		GifClickListener(ArticleAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			Article article = (Article) v.getTag();
			if (article != null) {
				adapter.fragment.adapter.popupWindow.dismiss();
				ArticleDetailActivity.article=article;
				Intent i = new Intent(adapter.fragment.getActivity(),
						ArticleDetailActivity.class);
				adapter.fragment.startActivity(i);
			}
		}
	}
