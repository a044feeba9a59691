/*
 * Background send of one TypedMessage, started by IMClient.sendMessage. While holding
 * IMClient.lock, it sends only on a connected, authenticated connection. Otherwise it appends
 * normal messages to pendingMessages for ReconnectListener to resend, and leaves other categories
 * unqueued. Afterwards callbacks learn the outcome: onSent after a send, onNormal for a normal
 * message that was not sent, and onStatusChanged for any other unsent message.
 */
package com.belmenex.easylove.chat;

import android.os.AsyncTask;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;

class SendMessageTask extends AsyncTask {

    final IMClient owner;
    private final TypedMessage message;
    /**
     * True for a first send from sendText; false for a resend from the queue, which records
     * deliveryStatus instead of sendStatus.
     */
    private final boolean isNewSend;

    SendMessageTask(IMClient imClient, TypedMessage message, boolean isNewSend) {
        this.owner = imClient;
        this.message = message;
        this.isNewSend = isNewSend;
    }

    protected Void sendInBackground(Void ... params) {
        synchronized (this.owner.lock) {
            if (this.owner.connection != null && this.owner.connection.isConnected()
                    && this.owner.connection.isAuthenticated()) {
                try {
                    Message packet = this.message.getPacket();
                    this.owner.connection.sendPacket(packet);
                    // A first send marks sendStatus Sent. A resend leaves sendStatus at
                    // SendPending and marks deliveryStatus Sent, which is the pair isPendingSent
                    // tests for.
                    if (this.isNewSend) {
                        this.message.setSendStatus(MessageStatus.Sent);
                    } else {
                        this.message.setDeliveryStatus(MessageStatus.Sent);
                    }
                    for (TypedMessageCallback listener :
                            this.owner.messageListeners) {
                        listener.onSent(this.message, this.isNewSend);
                    }
                    // Returning here skips the onNormal and onStatusChanged callbacks below.
                    return null;
                } catch (SmackException.NotConnectedException ex) {
                    // The connection dropped between the check and the send, so the message is
                    // queued as in the offline branch.
                    if (this.message.isNormal()) {
                        this.owner.pendingMessages.add(this.message);
                        // A resend keeps the SendPending status it got when first queued.
                        if (this.isNewSend) {
                            this.message.setSendStatus(MessageStatus.SendPending);
                        }
                    }
                }
            } else {
                if (this.message.isNormal()) {
                    this.owner.pendingMessages.add(this.message);
                    if (this.isNewSend) {
                        this.message.setSendStatus(MessageStatus.SendPending);
                    }
                }
            }
        }
        // Reached only when the message was not sent, and runs outside the lock.
        if (this.message.isNormal()) {
            for (TypedMessageCallback listener :
                    this.owner.messageListeners) {
                listener.onNormal(this.message, this.isNewSend);
            }
        } else {
            for (TypedMessageCallback listener :
                    this.owner.messageListeners) {
                listener.onStatusChanged(this.message, this.isNewSend);
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object ... params) {
        // AsyncTask arguments are not used.
        return this.sendInBackground();
    }
}
