package com.brinevan.uitools.views;

import android.util.Log;

import com.b.a.a_2;
import com.b.a.b;

class PullDownResetListener implements b {

	final PullingDownToLoadPanel panel;

	PullDownResetListener(PullingDownToLoadPanel panel) {
		this.panel = panel;
	}

	@Override
	public void a(a_2 animation) {
		Log.d(PullingDownToLoadPanel.logTag, "onAnimationStart");
		panel.pullDisabled =true;
	}

	@Override
	public void b(a_2 animation) {
		Log.d(PullingDownToLoadPanel.logTag, "animatingToZero.onAnimationEnd: " + panel.state);
		panel.pullDisabled = false;
	}

	@Override
	public void c(a_2 animation) {
	}

	@Override
	public void d(a_2 animation) {
	}

}
