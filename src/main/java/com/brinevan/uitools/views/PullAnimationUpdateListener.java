package com.brinevan.uitools.views;

import com.b.a.af;
import com.b.a.am;

class PullAnimationUpdateListener implements am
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
	public void a(af animation)
	{
		float v = ((Float) animation.h()).floatValue();

		// With startHeight 100 and offset 50, v = -1 gives 150 and v = 0 gives 100.
		int newHeight = startHeight - (int) (v * offset);
		panel.setParameterHeight(newHeight);

	}

}
