/*
 * Handles the search menu entry: it closes the filter menu and asks the fragment to show its
 * search dialog.
 */
package com.belmenex.easylove.feed;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final DateFilterMenu outer;

    SearchClickListener(DateFilterMenu dateFilterMenu) {
        super();
        this.outer = dateFilterMenu;
    }

    @Override
    public void onClick(View v) {
        outer.dismiss();
        outer.outer.showSearchDialog();
    }
}
