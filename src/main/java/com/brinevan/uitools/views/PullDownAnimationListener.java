package com.brinevan.uitools.views;

import android.util.Log;
import android.view.View;

import com.b.a.a_2;
import com.b.a.b;

class PullDownAnimationListener implements b {

    final PullingDownToLoadPanel panel;

    PullDownAnimationListener(PullingDownToLoadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void a(a_2 animation) {
        Log.d(PullingDownToLoadPanel.logTag, "onAnimationStart");
        panel.pullDisabled =true;
    }

    @Override
    public void b(a_2 animation) {
        Log.d(PullingDownToLoadPanel.logTag, "pullingRelease.onAnimationEnd " + panel.state);
        panel.pullDisabled = false;
        if (panel.state == PullingState.RELEASE_TO_UPDATE) {
            panel.state = PullingState.LOADING;
            panel.arrowView.setVisibility(View.GONE);
            panel.arrowView.setImageDrawable(null);

            panel.progressBar.setVisibility(View.VISIBLE);
            panel.actionPromptView.setText(panel.loadingPrompt);
            new PullDownLoadTask(this).execute();
        }
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }

}
