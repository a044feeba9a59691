/*
 * Records the month wheel's index when scrolling starts. When scrolling ends, it rebuilds
 * PickDateDialog's day wheel and title only if the index changed.
 */
package com.belmenex.easylove.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PickDateMonthWheelListener implements OnWheelScrollListener {
    final PickDateDialog dialog;

    PickDateMonthWheelListener(PickDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        // Stored on the dialog so onScrollingFinished can compare; a scroll that ends on the same
        // month skips the rebuild.
        dialog.monthIndex = wheel.getCurrentItem();
    }


    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        int nowIndex = wheel.getCurrentItem();
        if (dialog.monthIndex != nowIndex) {
            dialog.updateDayWheel(false);
            dialog.updateTitle();
        }
    }
}
