/*
 * Refreshes PickDateTimeDialog's title when the day wheel stops. A day change needs no other wheel
 * rebuilt, so only the title is refreshed.
 */
package com.belmenex.easylove.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PickDateTimeDayWheelListener implements OnWheelScrollListener {
    final PickDateTimeDialog dialog;

    PickDateTimeDayWheelListener(PickDateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        //Do nothing
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        dialog.updateTitle();
    }
}
