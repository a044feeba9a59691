/*
 * Refreshes PickDateDialog's title when the day wheel stops scrolling. A day change alters no
 * other wheel's range, so nothing else is rebuilt.
 */
package com.belmenex.easylove.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PickDateDayWheelListener implements OnWheelScrollListener {
    final PickDateDialog dialog;

    PickDateDayWheelListener(PickDateDialog dialog) {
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
