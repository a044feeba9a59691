/*
 * Holds one grid item's load arguments so PhotoGridAdapter.getView can post the load to the
 * activity's handler instead of running it while building the view; run simply forwards them to
 * loadPhoto.
 */
package com.belmenex.easylove.activity;

import android.widget.ImageView;

import com.belmenex.easylove.model.Picture;

class PhotoViewLoadRunnable implements Runnable {

    final PhotoGridAdapter owner;
    private final Picture photo;
    private final ImageView view;
    private final int position;
    private final long id;

PhotoViewLoadRunnable(PhotoGridAdapter adapter, Picture photo, ImageView view, int position, long id) {
owner = adapter;
this.photo = photo;
this.view = view;
this.position = position;
this.id = id;
    }

    @Override
    public void run() {
        owner.loadPhoto(photo, view, position, id);
    }

}
