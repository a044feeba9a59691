/*
 * Watches the pull-down panel's release animation. While it runs, pullDisabled blocks further
 * pulls. When it ends, a panel in RELEASE_TO_UPDATE moves to LOADING: the arrow is hidden, the
 * progress bar and loading prompt are shown, and a PullDownLoadTask starts.
 */
package com.brinevan.uitools.views;

import android.util.Log;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class PullDownAnimationListener implements AnimatorListener {

    final PullingDownToLoadPanel panel;

    PullDownAnimationListener(PullingDownToLoadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.d(PullingDownToLoadPanel.logTag, "onAnimationStart");
        panel.pullDisabled =true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d(PullingDownToLoadPanel.logTag, "pullingRelease.onAnimationEnd " + panel.state);
        panel.pullDisabled = false;
        // In any other state the animation end only re-enables pulling and starts no load.
        if (panel.state == PullingState.RELEASE_TO_UPDATE) {
            panel.state = PullingState.LOADING;
            panel.arrowView.setVisibility(View.GONE);
            panel.arrowView.setImageDrawable(null);

            panel.progressBar.setVisibility(View.VISIBLE);
            panel.actionPromptView.setText(panel.loadingPrompt);
            // A new task is built for each load because an AsyncTask instance can be executed only
            // once.
            new PullDownLoadTask(this).execute();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
