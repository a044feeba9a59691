/*
 * Loads the user's say-hi messages, keyed by sender, off the UI thread. It also finds which of
 * those senders already appear as recipients and reports the unread count. Afterwards it can fill
 * the say-hi adapter.
 */
package com.belmenex.easylove.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.belmenex.easylove.db.ChatMessageHelper;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.TypedMessage;

import java.util.Map;
import java.util.Set;

class LoadHistoryTask extends AsyncTask<Void, Void, Map<String, TypedMessage>> {
	final SayHiFragment outer;
	private final Context context;
	private final boolean refreshView;
	/**
	 * Written in the background step and read in onPostExecute, which AsyncTask always runs after
	 * it. The adapter therefore gets the set from the same load.
	 */
	Set<String> users;

	LoadHistoryTask(SayHiFragment outer, Context context, boolean refreshView) {
		this.outer = outer;
		this.context = context;
		this.refreshView = refreshView;
	}

	protected Map<String, TypedMessage> loadHistory(Void... voids) {
		Map<String, TypedMessage> sayHiMap = ChatMessageHelper.getSayHiMessagesBySender(
				context, IMClient.getCurrentUser().getLoginName());
		users = ChatMessageHelper.getExistingRecipients(context, sayHiMap.keySet());

		// The unread listener is called from the worker thread.
		if (outer.unreadListener != null) {
			int unreadCount = SayHiFragment.countUnread(sayHiMap);
			outer.unreadListener.onUnreadCount(unreadCount);
		}

		return sayHiMap;
	}

	protected void showHistory(final Map<String, TypedMessage> messages) {
		// With refreshView false, the load only pushes the unread count.
		if (refreshView) {
			outer.adapter.setData(messages, users);
			outer.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Map<String, TypedMessage> doInBackground(Void... voids) {
		return loadHistory(voids);
	}

	@Override
	protected void onPostExecute(Map<String, TypedMessage> data) {
		showHistory(data);
	}
}
