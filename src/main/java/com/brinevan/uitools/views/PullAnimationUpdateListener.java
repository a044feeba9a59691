package com.brinevan.uitools.views;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class PullAnimationUpdateListener implements AnimatorUpdateListener
{
	final PullingDownToLoadPanel panel;

	private final int startHeight;

	private final int offset;

	PullAnimationUpdateListener(PullingDownToLoadPanel r, int oldHeight, int o)
	{
		panel = r;
		startHeight = oldHeight;
		offset = o;

	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		float v = ((Float) animation.getAnimatedValue()).floatValue();

		// With startHeight 100 and offset 50, v = -1 gives 150 and v = 0 gives 100.
		int newHeight = startHeight - (int) (v * offset);
		panel.setParameterHeight(newHeight);

	}

}
