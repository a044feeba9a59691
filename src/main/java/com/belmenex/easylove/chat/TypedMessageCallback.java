/*
 * Notifications SendMessageTask gives registered listeners for each send: sent, normal message not
 * sent, or status change for other categories.
 */
package com.belmenex.easylove.chat;

public interface TypedMessageCallback {
	public void onSent(TypedMessage message, boolean isNewSend);

	public void onNormal(TypedMessage message, boolean isNewSend);

	public void onStatusChanged(TypedMessage message, boolean isNewSend);
}
