package com.belmenex.easylove.activity;

import android.view.View;

class VisibilityRunnable implements Runnable {

    final AddPhotoActivity owner;
    private final boolean val$show;

VisibilityRunnable(AddPhotoActivity addphotoactivity, boolean flag) {
owner = addphotoactivity;
val$show = flag;
    }

    @Override
    public void run() {
        // Uses GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
        if (val$show) {
            owner.progressBar.setVisibility(View.VISIBLE);
        } else {
            owner.progressBar.setVisibility(View.GONE);
        }
    }

}
