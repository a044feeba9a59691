/*
 * Click handler that asks the server to let the current user attend the date shown in
 * DateDetailActivity, and passes the reply to AttendResultCallback.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

class AttendDateClickListener implements View.OnClickListener {
    final DateDetailActivity activity;

    AttendDateClickListener(DateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User owner = IMClient.getCurrentUser();
        // When isSeeQq is false, the click does nothing.
        if (owner.isSeeQq()) {
            // The request is built and sent only when showIncompleteInfoDialog, given the attend
            // prompt string, returns false.
            if (!this.activity.showIncompleteInfoDialog(owner, this.activity, this.activity.getResources()
                    .getString(R.string.show_prompt_msg_before_attend_dating))) {
                AttendDateRequest request = new AttendDateRequest();
                // The request targets the static currentDate, so that field must already hold the
                // shown date.
                request.dating = DateDetailActivity.currentDate;
                AppUtils.getDefaultConfig().send(this.activity, request,
                        new AttendResultCallback(this));
            }
        }

    }
}
