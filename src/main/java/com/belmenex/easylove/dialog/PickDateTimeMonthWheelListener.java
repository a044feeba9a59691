/*
 * Records the month wheel's index when scrolling starts. When scrolling ends on a different index,
 * it rebuilds PickDateTimeDialog's day wheel for the new month and refreshes the title.
 */
package com.belmenex.easylove.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PickDateTimeMonthWheelListener implements OnWheelScrollListener {
    final PickDateTimeDialog dialog;

    PickDateTimeMonthWheelListener(PickDateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        dialog.monthIndex = wheel.getCurrentItem();
    }


    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        int nowIndex = wheel.getCurrentItem();
        // A scroll that comes back to the same month skips both calls.
        if (dialog.monthIndex != nowIndex) {
            dialog.updateDayWheel(false);
            dialog.updateTitle();
        }
    }
}
