/*
 * Runnable that calls IMClient.connect; connectAsync runs it on a new thread so the blocking login
 * stays off the caller's thread.
 */
package com.belmenex.easylove.chat;

class ConnectTask implements Runnable {

    final IMClient owner;

    ConnectTask(IMClient imClient) {
        this.owner = imClient;
    }

    @Override
    public void run() {
        this.owner.connect();
    }
}
