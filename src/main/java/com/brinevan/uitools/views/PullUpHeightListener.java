/*
 * Sets the pull-up panel's height on each animation frame: destHeight minus the animated fraction
 * times heightRange.
 */
package com.brinevan.uitools.views;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * 将Panel的高度动画
 */
class PullUpHeightListener implements AnimatorUpdateListener {

    final PullingUpToLoadPanel panel;
    private final int destHeight;
    private final int heightRange;

    PullUpHeightListener(PullingUpToLoadPanel panel, int destHeight, int heightRange) {
        this.panel = panel;
        this.destHeight = destHeight;
        this.heightRange = heightRange;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        float percent = (Float) va.getAnimatedValue();
        int offset = 0 - (int) (percent * heightRange);
        // For example, with destHeight 300 and heightRange 100, a fraction of 0.25 gives 275 and a
        // fraction of 1.0 gives 200.
        int newHeight = destHeight + offset;
        panel.setParameterHeight(newHeight);
    }
}
