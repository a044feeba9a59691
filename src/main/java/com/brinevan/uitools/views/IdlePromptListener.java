/*
 * Animation listener for the panel's arrow-back animation; when that animation finishes, it puts
 * the panel's idle prompt back into the action prompt view.
 */
package com.brinevan.uitools.views;

import android.view.animation.Animation;

class IdlePromptListener implements Animation.AnimationListener
{

	final PullingDownToLoadPanel panel;

	IdlePromptListener(PullingDownToLoadPanel p)
	{
		panel = p;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Runs at the end, so the text changes after the arrow has turned back rather than when it
		// starts.
		this.panel.actionPromptView.setText(panel.idlePrompt);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}
}
