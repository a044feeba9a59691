/*
 * Runs on the UI thread, posted by UsersLoadListener, and tells the chat list adapter to refresh
 * after its user list has been replaced.
 */
package com.belmenex.easylove.view;

class UsersLoadRunnable implements Runnable {
    final UsersLoadListener listener;

    UsersLoadRunnable(UsersLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.refreshList();
    }
}
