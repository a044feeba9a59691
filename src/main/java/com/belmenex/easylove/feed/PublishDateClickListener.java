package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belmenex.easylove.activity.PublishDateActivity;

class PublishDateClickListener implements OnClickListener {
		final ArticleDateFilterMenu menu;

		PublishDateClickListener(ArticleDateFilterMenu menu) {
			this.menu = menu;
		}

		@Override
		public void onClick(View v) {
			menu.dismiss();
			Intent i = new Intent(menu.fragment.getActivity(),PublishDateActivity.class);
			// Started for result with ArticleFragment.requestCode, so the fragment can react when
			// publishing ends. The menu is dismissed first.
			menu.fragment.startActivityForResult(i, ArticleFragment.requestCode);
		}
	}
