/*
 * Records the year wheel's index when scrolling starts. When scrolling ends on a different index,
 * it rebuilds PickDateDialog's day wheel and refreshes the title.
 */
package com.belmenex.easylove.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PickDateYearWheelListener implements OnWheelScrollListener {
    final PickDateDialog dialog;
    PickDateYearWheelListener(PickDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        dialog.yearIndex = wheel.getCurrentItem();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        int nowIndex = wheel.getCurrentItem();
        // A year change can alter February's length, e.g. from 29 days in 2000 to 28 in 2001, so
        // the day wheel is resized.
        if (dialog.yearIndex != nowIndex) {
            dialog.updateDayWheel(false);
            dialog.updateTitle();
        }
    }
}
