package com.brinevan.uitools.views;

import com.b.a.af;
import com.b.a.am;

/**
 * 将Panel的高度动画
 */
class PullUpHeightListener implements am {

    final PullingUpToLoadPanel panel;
    private final int startHeight;
    private final int heightRange;

    PullUpHeightListener(PullingUpToLoadPanel panel, int startHeight, int heightRange) {
        this.panel = panel;
        this.startHeight = startHeight;
        this.heightRange = heightRange;
    }

    @Override
    public void a(af va) {
        float percent = (Float) va.h();
        int offset = 0 - (int) (percent * heightRange);
        int newHeight = startHeight + offset;
        panel.setParameterHeight(newHeight);
    }
}
