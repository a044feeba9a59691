/*
 * Shows or hides AddPhotoActivity's progress bar on the UI thread; hiding uses GONE, so the bar
 * also gives up its layout space.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class VisibilityRunnable implements Runnable {

    final AddPhotoActivity owner;
    private final boolean show;

VisibilityRunnable(AddPhotoActivity activity, boolean show) {
owner = activity;
this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            owner.progressBar.setVisibility(View.VISIBLE);
        } else {
            owner.progressBar.setVisibility(View.GONE);
        }
    }

}
