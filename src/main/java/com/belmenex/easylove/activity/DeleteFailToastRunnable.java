/*
 * Shows a short toast on AddPhotoActivity when a photo delete request fails; DeletePhotoCallback
 * posts it to the UI thread.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class DeleteFailToastRunnable implements Runnable {

    final DeletePhotoCallback owner;

DeleteFailToastRunnable(DeletePhotoCallback callback) {
owner = callback;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner, "delete file failt", Toast.LENGTH_SHORT).show();
    }

}
