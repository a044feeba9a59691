/*
 * Defers one list row's photo load. The adapter builds this task with the row's picture and image
 * view, and running it calls the adapter's loadPhoto with those same values.
 */
package com.belmenex.easylove.activity;

import android.widget.ImageView;

import com.belmenex.easylove.model.Picture;

// 显示照片任务
class BuddyPhotoLoadRunnable implements Runnable {

    // 所在的适配器
    final BuddyPhotoAdapter adapter;

    // 对象
    private final Picture photo;

    // 视图
    private final ImageView imageView;

    // 位置
    private final int position;

    // 标识
    private final long id;

    /**
     * Captures the row's data at getView time; position and id are passed on, but loadPhoto does
     * not use them.
     */
    BuddyPhotoLoadRunnable(BuddyPhotoAdapter adapter, Picture photo, ImageView imageView, int position, long id) {
        // All five values are fixed at construction, and the task holds no other state.
        this.adapter = adapter;
        this.photo = photo;
        this.imageView = imageView;
        this.position = position;
        this.id = id;
    }

    @Override
    public void run() {

        // Runs on the handler's thread after getView has returned the view.
        adapter.loadPhoto(photo, imageView, position, id);

    }
}
