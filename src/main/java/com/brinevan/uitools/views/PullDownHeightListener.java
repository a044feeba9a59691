/*
 * Drives the pull-down panel's height on each animation frame. The height is set to the negated
 * product of the animated fraction and startOffset.
 */
package com.brinevan.uitools.views;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * 将Panel的高度动画
 */
class PullDownHeightListener implements AnimatorUpdateListener {

	final PullingDownToLoadPanel panel;

	private final int startOffset;

	PullDownHeightListener(PullingDownToLoadPanel panel, int startOffset) {
		this.panel = panel;
		this.startOffset = startOffset;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator va) {
        int offset = 0;
		// Since offset starts at 0, the result is just the negated product, and the int cast
		// truncates toward zero. For example, a fraction of 0.5 with startOffset 200 sets -100,
		// and a fraction of 0.333 sets -66.
		offset = offset - (int)((Float)va.getAnimatedValue() * startOffset);
		panel.setParameterHeight(offset);
	}

}
