/*
 * Posted to the UI thread by ChatListCallback so the history adapter redraws with the newly stored
 * users.
 */
package com.belmenex.easylove.view;

class RefreshRunnable implements Runnable {

    final ChatListCallback callback;

    RefreshRunnable(ChatListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.adapter.notifyDataSetChanged();
    }
}
