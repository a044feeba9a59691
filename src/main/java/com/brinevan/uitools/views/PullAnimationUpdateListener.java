/*
 * Turns each frame of the panel's release animation into a height. The animated value runs from -1
 * to 0, so the height moves from destHeight plus offset down to destHeight and is passed to the
 * panel's setParameterHeight.
 */
package com.brinevan.uitools.views;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class PullAnimationUpdateListener implements AnimatorUpdateListener
{
	final PullingDownToLoadPanel panel;

	private final int destHeight;

	private final int offset;

	PullAnimationUpdateListener(PullingDownToLoadPanel panel, int destHeight, int offset)
	{
		this.panel = panel;
		this.destHeight = destHeight;
		this.offset = offset;

	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		// The Float cast holds because the panel builds this animator with ofFloat(-1, 0).
		float v = (Float) animation.getAnimatedValue();

		// With destHeight 100 and offset 50, v = -1 gives 150 and v = 0 gives 100.
		int newHeight = destHeight - (int) (v * offset);
		// setParameterHeight clamps negative heights to 0 and stores the value relative to the
		// panel's top.
		panel.setParameterHeight(newHeight);

	}

}
