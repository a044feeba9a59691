/*
 * Watches the pull-up panel's release animation. Pulling is blocked while it runs. At the end, a
 * panel in RELEASE_TO_UPDATE moves to LOADING, shows the progress bar and loading prompt, and
 * starts a PullUpLoadTask.
 */
package com.brinevan.uitools.views;

import android.util.Log;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class PullUpAnimationListener implements AnimatorListener {

    final PullingUpToLoadPanel panel;

    PullUpAnimationListener(PullingUpToLoadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.d(PullingUpToLoadPanel.logTag, "onAnimationStart");
        panel.pullDisabled =true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d(PullingUpToLoadPanel.logTag, "pullingRelease.onAnimationEnd " + panel.state);
        panel.pullDisabled = false;
        // Any other state at animation end only re-enables pulling.
        if (panel.state == PullingState.RELEASE_TO_UPDATE) {
            panel.state = PullingState.LOADING;
            panel.progressBar.setVisibility(View.VISIBLE);
            panel.promptView.setText(panel.loadingPrompt);
            // Each load gets a new task because an AsyncTask can run only once.
            new PullUpLoadTask(this).execute();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
