/*
 * Listens to scrolling on a wheel of PickDateTimeDialog and asks the dialog to redraw its title
 * once the wheel comes to rest. The wheel argument is ignored, so one instance can serve several
 * wheels.
 */
package com.belmenex.easylove.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * Wheel scrolled listener
 */
class PickDateTimeMinuteWheelListener implements OnWheelScrollListener {

	final PickDateTimeDialog owner;

	PickDateTimeMinuteWheelListener(PickDateTimeDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
	}

	/**
	 * The title is refreshed only when a wheel stops, not on each scroll step.
	 */
	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		owner.updateTitle();
	}
}
