/*
 * Loads, in the background, today's greetings between the logged-in user and the user
 * BuddyDetailActivity shows. It then makes that screen's two say-hi buttons visible on the UI
 * thread. doInBackground and onPostExecute only forward to the two named methods.
 */
package com.belmenex.easylove.activity;

import android.os.AsyncTask;
import android.view.View;

import com.belmenex.easylove.db.ChatMessageHelper;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.CurrentUserHolder;

class LoadTodaySayHiTask extends AsyncTask<Void, Void, Void> {

	final BuddyDetailActivity activity;

	LoadTodaySayHiTask(BuddyDetailActivity activity) {
		this.activity = activity;
	}

	protected Void loadTodaySayHi(Void... params) {
		// The IM login name belongs to the logged-in user, and CurrentUserHolder holds the user
		// this screen shows.
		String imLoginName = IMClient.getCurrentUser().getLoginName();
		String loginName = CurrentUserHolder.getCurrentUser().getLoginName();
		// Off the UI thread, todaySayHiMessages is replaced with the result of getTodaySayHiMessages for
		// these two login names.
		activity.todaySayHiMessages = ChatMessageHelper.getTodaySayHiMessages(activity.getApplicationContext(), imLoginName, loginName);
		return null;
	}

	protected void onTodaySayHiLoaded(Void result) {
		// The say-hi buttons appear only after the list has loaded, so SayHiClickListener sees its
		// final size.
		activity.sayHiBtn.setVisibility(View.VISIBLE);
		activity.sayHiBottomBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadTodaySayHi(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onTodaySayHiLoaded(result);
	}
}
