/*
 * Opens the detail screen for the date stored on the tag of the tapped content area, and closes
 * any open item popup first.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.DateDetailActivity;
import com.belmenex.easylove.model.Dating;

class DetailClickListener implements View.OnClickListener {
    final DateListAdapter outer;

    DetailClickListener(DateListAdapter dateListAdapter) {
        super();
        this.outer = dateListAdapter;
    }

    @Override
    public void onClick(View v) {
        final Dating dateTag = (Dating) v.getTag();
        // A row without data has a null tag, and the tap is then ignored.
        if (dateTag != null) {
            this.outer.owner.adapter.popupWindow.dismiss();
            // The date is handed over through the static DateDetailActivity.currentDate field, not
            // through intent extras.
            DateDetailActivity.currentDate = dateTag;
            Intent intent = new Intent(this.outer.owner.getActivity(), DateDetailActivity.class);
            this.outer.owner.startActivity(intent);
        }
    }
}
