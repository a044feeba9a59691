package com.belmenex.easylove.chat;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Resends queued messages once a connection is up, and schedules a retry after an error close.
 */
class ReconnectListener implements ConnectionListener {
	final IMClient owner;

	ReconnectListener(IMClient imClient) {
		this.owner = imClient;
	}

	@Override
	public void connected(XMPPConnection connection) {

	}

	@Override
	public void authenticated(XMPPConnection connection) {
		// Resent only once logged in: SendMessageTask sends on an authenticated connection only
		// and queues the message again otherwise.
		// Snapshot, then clear, then resend: sendMessage may put a message straight back into
		// pendingMessages, and that re-queued message must not be picked up by this pass.
		List<TypedMessage> pendingMessages = new ArrayList<TypedMessage>();
		// Under the lock SendMessageTask queues under, so no message is queued between the copy
		// and the clear.
		synchronized (this.owner.lock) {
			for (TypedMessage message : this.owner.pendingMessages) {
				pendingMessages.add(message);
			}
			this.owner.pendingMessages.clear();
		}
		for (TypedMessage message : pendingMessages) {
			this.owner.sendMessage(message, false);
		}
	}

	@Override
	public void reconnectingIn(int seconds) {

	}

	@Override
	public void reconnectionSuccessful() {
		// Same resend as authenticated().
		List<TypedMessage> pendingMessages = new ArrayList<TypedMessage>();
		synchronized (this.owner.lock) {
			for (TypedMessage message : this.owner.pendingMessages) {
				pendingMessages.add(message);
			}
			this.owner.pendingMessages.clear();
		}
		for (TypedMessage message : pendingMessages) {
			this.owner.sendMessage(message, false);
		}
	}

	@Override
	public void reconnectionFailed(Exception exception) {

	}

	@Override
	public void connectionClosed() {

	}

	@Override
	public void connectionClosedOnError(Exception exception) {
		// Only an error close triggers a retry; a normal close does not.
		this.owner.scheduleReconnect();
	}
}
