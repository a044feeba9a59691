/*
 * Blocks pulling while its animation runs: pullDisabled is set at start and cleared at end. Unlike
 * the release listener, it leaves the panel state alone.
 */
package com.brinevan.uitools.views;

import android.util.Log;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class PullDownResetListener implements AnimatorListener {

	final PullingDownToLoadPanel panel;

	PullDownResetListener(PullingDownToLoadPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		Log.d(PullingDownToLoadPanel.logTag, "onAnimationStart");
		panel.pullDisabled =true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		Log.d(PullingDownToLoadPanel.logTag, "animatingToZero.onAnimationEnd: " + panel.state);
		panel.pullDisabled = false;
	}

	/**
	 * A cancelled animator still calls onAnimationEnd afterwards, so pullDisabled is cleared there
	 * and needs nothing here.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
