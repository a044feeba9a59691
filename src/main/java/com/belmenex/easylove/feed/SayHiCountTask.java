/*
 * Counts unread say-hi messages for the logged-in user in the background. When done, it shows the
 * number on the footer bar.
 */
package com.belmenex.easylove.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.belmenex.easylove.db.ChatMessageHelper;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.view.FooterBar;

import java.util.Map;

class SayHiCountTask extends AsyncTask<Void, Void, Integer> {
	private final Context context;
	private final FooterBar footer;

	SayHiCountTask(Context context, FooterBar footer) {
		this.context = context;
		this.footer = footer;
	}

	/**
	 * Uses the same per-sender map and countUnread as the say-hi history load, so the footer
	 * figure matches the one that load reports.
	 */
	protected Integer countInBackground(Void... voids) {
		Map<String, TypedMessage> map = ChatMessageHelper.getSayHiMessagesBySender(
				context, IMClient.getCurrentUser().getLoginName());
		return SayHiFragment.countUnread(map);
	}

	/**
	 * AsyncTask calls this on the UI thread, which the footer view update needs.
	 */
	protected void showSayHiCount(Integer integer) {
		footer.setSayHiHasNew(integer);
	}

	@Override
	protected Integer doInBackground(Void... voids) {
		return countInBackground(voids);
	}

	@Override
	protected void onPostExecute(Integer integer) {
		showSayHiCount(integer);
	}
}
