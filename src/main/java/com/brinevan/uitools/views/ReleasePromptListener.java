/*
 * Animation listener for the panel's arrow rotation; once the rotation ends, it shows the release
 * prompt in the panel's action prompt view.
 */
package com.brinevan.uitools.views;

import android.view.animation.Animation;

class ReleasePromptListener implements Animation.AnimationListener
{
	final PullingDownToLoadPanel panel;

	ReleasePromptListener(PullingDownToLoadPanel p)
	{
		panel = p;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{

		// Done at the end so the text changes after the arrow has turned, the reverse of
		// IdlePromptListener.
		this.panel.actionPromptView.setText(panel.releasePrompt);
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
