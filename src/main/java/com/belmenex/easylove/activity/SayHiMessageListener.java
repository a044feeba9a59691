/*
 * Reacts to the IM client's send results for greetings from BuddyDetailActivity. A successful
 * greeting is reported to the server and added to todaySayHiMessages. MarkReadTask then saves the
 * list and opens the chat, and a toast confirms the send.
 */
package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.api.request.SayHiTraceRequest;
import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.chat.TypedMessageCallback;
import com.belmenex.easylove.util.AppUtils;

class SayHiMessageListener implements TypedMessageCallback {

	final BuddyDetailActivity activity;

	SayHiMessageListener(BuddyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSent(TypedMessage message, boolean success) {
		if (success && message.getMessageType() == MessageCategory.Say_Hi) {
			// The message body is replaced with a fixed label before the message is stored.
			message.setBody("打招呼");
			Context context = activity.getApplicationContext();
			SayHiTraceRequest request = new SayHiTraceRequest();
			AppUtils.getDefaultConfig().send(context, request, new SayHiCallback(this));
			// The message is added before MarkReadTask starts, so the saved list includes it.
			activity.todaySayHiMessages.add(message);
			MarkReadTask markTask = new MarkReadTask(this);
			markTask.execute();
			activity.runOnUiThread(new ShowSayHiToastRunnable(this));
		}
	}

	@Override
	public void onNormal(TypedMessage message, boolean success) {
	}

	@Override
	public void onStatusChanged(TypedMessage message, boolean status) {
		// The failure toast is shown for every status change, whatever the status value.
		activity.runOnUiThread(new SayHiFailToastRunnable(this));
	}
}
