/*
 * Opens the shared action popup beside a row's menu icon for that row's date.
 */
package com.belmenex.easylove.feed;

import android.view.View;

class ItemMenuClickListener implements View.OnClickListener {
    final DateListAdapter outer;

    ItemMenuClickListener(DateListAdapter dateListAdapter) {
        super();
        this.outer = dateListAdapter;
    }

    @Override
    public void onClick(View v) {
        outer.popupWindow.dismiss();

        // Example: a popup 200 wide and an icon 40 high give offsets of -210 and -120, which
        // places the popup left of and above the icon.
        int xoff = -10 - outer.popupOffsetX;
        int yoff = -v.getHeight() * 3;
        outer.popupWindow.showAsDropDown(v, xoff, yoff);
        outer.attendButton.setTag(v.getTag());
        outer.thumbUpButton.setTag(v.getTag());
    }
}
