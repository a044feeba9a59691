/*
 * Opens the detail screen of the tapped applicant. The applicant is stored in CurrentUserHolder
 * before startActivity, and the intent itself carries no extras.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belmenex.easylove.model.DatingApply;
import com.belmenex.easylove.util.CurrentUserHolder;

class AttendeeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ShowAttendeesRunnable owner;

    AttendeeItemClickListener(ShowAttendeesRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CurrentUserHolder
                .setCurrentUser(((DatingApply) this.owner.activity.attendeeAdapter
                        .getItem(position)).applicant);
        Intent intent = new Intent(this.owner.activity, BuddyDetailActivity.class);
        this.owner.activity.startActivity(intent);
    }
}
