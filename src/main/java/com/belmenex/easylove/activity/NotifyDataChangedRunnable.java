/*
 * Refreshes AddPhotoActivity's photo grid on the UI thread after DeletePhotoCallback has removed a
 * picture from the list.
 */
package com.belmenex.easylove.activity;

class NotifyDataChangedRunnable implements Runnable {

    final DeletePhotoCallback owner;

NotifyDataChangedRunnable(DeletePhotoCallback callback) {
owner = callback;
    }

    @Override
    public void run() {
        owner.owner.photoAdapter.notifyDataSetChanged();
    }

}
