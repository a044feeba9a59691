package com.belmenex.easylove.activity;

import android.widget.ImageView;

import com.belmenex.easylove.model.Picture;

/**
 * Defers loadPhoto for one grid cell to the handler so getView can return first.
 */
class PhotoViewLoadRunnable implements Runnable {

    final PhotoGridAdapter owner;
    private final Picture val$photo;
    private final ImageView val$view;
    private final int val$position;
    private final long val$id;

PhotoViewLoadRunnable(PhotoGridAdapter photogridadapter, Picture picture, ImageView imageview, int i, long l) {
owner = photogridadapter;
val$photo = picture;
val$view = imageview;
val$position = i;
val$id = l;
    }

    @Override
    public void run() {
        owner.loadPhoto(val$photo, val$view, val$position, val$id);
    }

}
