/*
 * Handles the My Dates menu entry: it closes the menu, switches the fragment to the user's own
 * dates, updates the title and reloads the list.
 */
package com.belmenex.easylove.feed;

import android.view.View;

import com.belmenex.easylove.api.request.Direction;

class MyDatesClickListener implements View.OnClickListener {
    final DateFilterMenu outer;

    MyDatesClickListener(DateFilterMenu dateFilterMenu) {
        super();
        this.outer = dateFilterMenu;
    }

    @Override
    public void onClick(View v) {
        outer.dismiss();
        outer.outer.dateType = DateType.MyDates;
        outer.outer.updateTitle();
        outer.outer.loadDates(true, Direction.Forward);
        // This is called after dateType changes so the check mark follows it.
        outer.updateCheckedState();
    }
}
