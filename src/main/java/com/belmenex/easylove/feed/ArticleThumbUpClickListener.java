/*
 * Closes the adapter's popup first, then sends a thumb-up. ThumbUpResponseHandler gets both this
 * listener and the request, so the result step can update that same Dating.
 */
package com.belmenex.easylove.feed;

import android.view.View;
import android.view.View.OnClickListener;

import com.belmenex.easylove.api.request.ThumbupDateRequest;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.util.AppUtils;

/**
 * Sends a thumb-up request for the Dating tagged on the clicked view, with no check on who
 * published it.
 */
class ArticleThumbUpClickListener  implements OnClickListener {
	final ArticleAdapter adapter;

	ArticleThumbUpClickListener(ArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		// The clicked view must carry a Dating as its tag, or the cast throws.
		Dating dating = (Dating) v.getTag();
		ThumbupDateRequest req = new ThumbupDateRequest();
		req.dating = dating;
		AppUtils.getDefaultConfig().send(adapter.fragment.getActivity(), req, new ThumbUpResponseHandler(this, req));
	}
}
