package com.brinevan.uitools.views;

import android.util.Log;
import android.view.View;

import com.b.a.a_2;
import com.b.a.b;

class PullUpAnimationListener implements b {

    final PullingUpToLoadPanel panel;

    PullUpAnimationListener(PullingUpToLoadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void a(a_2 animation) {
        Log.d(PullingUpToLoadPanel.logTag, "onAnimationStart");
        panel.pullDisabled =true;
    }

    @Override
    public void b(a_2 animation) {
        Log.d(PullingUpToLoadPanel.logTag, "pullingRelease.onAnimationEnd " + panel.state);
        panel.pullDisabled = false;
        if (panel.state == PullingState.RELEASE_TO_UPDATE) {
            panel.state = PullingState.LOADING;
            panel.progressBar.setVisibility(View.VISIBLE);
            panel.promptView.setText(panel.loadingPrompt);
            new PullUpLoadTask(this).execute();
        }
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }

}
