/*
 * Wraps its IMClient so that a Timer can call connect. Each firing makes one connect attempt, and
 * the task keeps no state between runs.
 */
package com.belmenex.easylove.chat;

import java.util.TimerTask;

/**
 * Runs the blocking connect on the reconnect timer's thread.
 */
class ReconnectTask extends TimerTask {

	final IMClient owner;

	ReconnectTask(IMClient imClient) {
		this.owner = imClient;
	}

	@Override
	public void run() {
		this.owner.connect();
	}
}
