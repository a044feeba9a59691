/*
 * Implementers that change views must post that work to the UI thread themselves.
 */
package com.belmenex.easylove.feed;

/**
 * Told how many greetings are still unread each time the say-hi list loads; called on the loading
 * task's background thread.
 */
public interface OnUnreadCountListener {
	public void onUnreadCount(int count);
}
