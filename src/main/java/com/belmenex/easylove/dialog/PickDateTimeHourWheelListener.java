/*
 * Refreshes PickDateTimeDialog's title when the hour wheel stops, since the hour changes no other
 * wheel's range.
 */
package com.belmenex.easylove.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PickDateTimeHourWheelListener implements OnWheelScrollListener {
    final PickDateTimeDialog dialog;

    PickDateTimeHourWheelListener(PickDateTimeDialog dialog) {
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
