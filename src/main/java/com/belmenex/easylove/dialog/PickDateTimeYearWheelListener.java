/*
 * Records the year wheel's index when scrolling starts. When scrolling ends on a different index,
 * it rebuilds PickDateTimeDialog's day wheel, which matters for February's 28 or 29 days, and
 * refreshes the title.
 */
package com.belmenex.easylove.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PickDateTimeYearWheelListener implements OnWheelScrollListener {
    final PickDateTimeDialog dialog;

    PickDateTimeYearWheelListener(PickDateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        dialog.yearIndex = wheel.getCurrentItem();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        int nowIndex = wheel.getCurrentItem();
        if (dialog.yearIndex != nowIndex) {
            dialog.updateDayWheel(false);
            dialog.updateTitle();
        }
    }
}
