/*
 * Saves the day's greeting messages in the background, then on the UI thread closes
 * BuddyDetailActivity and opens ChatActivity. The chat therefore starts only after the save has
 * finished.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.belmenex.easylove.db.ChatMessageHelper;

class MarkReadTask extends AsyncTask<Void, Void, Void> {

	final SayHiMessageListener listener;

	MarkReadTask(SayHiMessageListener listener) {
		this.listener = listener;
	}

	/**
	 * Writes todaySayHiMessages, with the true flag, off the UI thread.
	 */
	protected Void saveReadState(Void... params) {
		ChatMessageHelper.saveMessages(listener.activity.getApplicationContext(), listener.activity.todaySayHiMessages, true);
		return null;
	}

	protected void onSaveDone(Void result) {
		// finish() only schedules the close, so the activity can still start the chat on the next
		// lines.
		listener.activity.finish();
		Intent intent = new Intent(listener.activity, ChatActivity.class);
		intent.putExtra("nick_name", listener.activity.nicknameView.getText());
		listener.activity.startActivity(intent);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveReadState(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onSaveDone(result);
	}
}
