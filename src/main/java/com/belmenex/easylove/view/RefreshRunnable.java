package com.belmenex.easylove.view;

/**
 * Refreshes the adapter; it is posted through runOnUiThread.
 */
class RefreshRunnable implements Runnable {

    final ChatListCallback callback;

    RefreshRunnable(ChatListCallback chatlistcallback) {
        callback = chatlistcallback;
    }

    @Override
    public void run() {
        callback.adapter.notifyDataSetChanged();
    }
}
