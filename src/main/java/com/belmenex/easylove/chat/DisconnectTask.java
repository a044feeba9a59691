/*
 * Background task that detaches the client's listeners from a live connection and then closes it.
 * It reads IMClient's package fields directly. IMClient.disconnect starts it with execute, and
 * doInBackground forwards to disconnectInBackground.
 */
package com.belmenex.easylove.chat;

import android.os.AsyncTask;

import org.jivesoftware.smack.SmackException;

class DisconnectTask extends AsyncTask {

    final IMClient owner;

    DisconnectTask(IMClient imClient) {
        super();
        this.owner = imClient;
    }

    protected Void disconnectInBackground(Void ... params) {
        // Nothing happens when there is no connection or it is already down, so a second
        // disconnect call does no work.
        if (this.owner.connection != null && this.owner.connection.isConnected()) {
            try {
                if (this.owner.connectionListener != null) {
                    this.owner.connection.removeConnectionListener(this.owner.connectionListener);
                }
                if (this.owner.messageListener != null) {
                    this.owner.connection.removePacketListener(this.owner.messageListener);
                }
                if (this.owner.extensionListener != null) {
                    this.owner.connection.removePacketListener(this.owner.extensionListener);
                }
                this.owner.connection.disconnect();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The AsyncTask arguments are dropped, and the varargs call passes an empty array.
        return this.disconnectInBackground();
    }
}
