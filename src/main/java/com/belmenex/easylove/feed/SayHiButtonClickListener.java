/*
 * Passes a tap on the empty view's button to the fragment's refreshListener, and does nothing
 * while that listener is unset.
 */
package com.belmenex.easylove.feed;

import android.view.View;

class SayHiButtonClickListener implements View.OnClickListener {
    final SayHiFragment outer;

    SayHiButtonClickListener(SayHiFragment sayHiFragment) {
        super();
        this.outer = sayHiFragment;
    }

    @Override
    public void onClick(View v) {
        if (outer.refreshListener != null) {
            outer.refreshListener.onRefresh();
        }
    }
}
