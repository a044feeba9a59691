/*
 * Opens the date edit screen and passes the current date through the static
 * UpdateDateActivity.dateInfo field rather than the intent, so that field is set before
 * startActivity.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

class UpdateDateClickListener implements View.OnClickListener {
    final DateDetailActivity activity;

    UpdateDateClickListener(DateDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        UpdateDateActivity.dateInfo = DateDetailActivity.currentDate;
        Intent intent = new Intent(this.activity, UpdateDateActivity.class);
        this.activity.startActivity(intent);
    }
}
