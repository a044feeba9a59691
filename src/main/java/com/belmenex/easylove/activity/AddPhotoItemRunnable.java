/*
 * Appends an uploaded picture to AddPhotoActivity's photo list and refreshes the grid adapter;
 * AddPhotoBitmapCallback.onPhotoUploaded posts it to the UI thread.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.model.Picture;

class AddPhotoItemRunnable implements Runnable {

    final AddPhotoBitmapCallback owner;
    private final Picture picture;

AddPhotoItemRunnable(AddPhotoBitmapCallback callback, Picture picture) {
owner = callback;
this.picture = picture;
    }

    @Override
    public void run() {
        // The list is changed before notifyDataSetChanged, so the adapter sees the new item count.
        owner.owner.photos.add(picture);
        owner.owner.photoAdapter.notifyDataSetChanged();
    }

}
