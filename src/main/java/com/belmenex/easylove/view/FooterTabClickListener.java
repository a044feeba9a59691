/*
 * Handles taps on footer tabs. Each tab's tag is parsed as its index, the bar is moved to that
 * tab, and the OnTabSelectedListener is then told.
 */
package com.belmenex.easylove.view;

import android.view.View;

class FooterTabClickListener implements View.OnClickListener  {
    final FooterBar bar;

    FooterTabClickListener(FooterBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        // The tag's text must be an integer. Otherwise parseInt throws NumberFormatException, and
        // a null tag throws NullPointerException.
        int idx = Integer.parseInt(view.getTag().toString());
        // Without a listener the current tab is not changed either.
        if(this.bar.listener != null) {
            this.bar.setCurrentTap(idx);
            this.bar.listener.onTabSelected(idx);
        }
    }
}
