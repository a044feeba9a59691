/*
 * Builds a new AttendeeAdapter for the given attendee list on the UI thread and sizes the list
 * view to fit every row. It also sets a tap on a row to open that applicant's detail screen.
 */
package com.belmenex.easylove.activity;

import android.view.ViewGroup;

import java.util.List;

class ShowAttendeesRunnable implements Runnable {
    final DateDetailActivity activity;

    private final List list;

    ShowAttendeesRunnable(DateDetailActivity activity, List list) {
        this.activity = activity;

        this.list = list;

    }

    @Override
    public void run() {
        this.activity.attendeeAdapter = new AttendeeAdapter(this.activity, this.list);
        this.activity.attendeeListView.setAdapter(this.activity.attendeeAdapter);
        // 按条目数计算列表高度，每项另加1像素分隔线
        int height = (this.activity.attendeeAdapter.getCount())
                * (this.activity.attendeeHeight + 1);
        ViewGroup.LayoutParams lp = this.activity.attendeeListView.getLayoutParams();
        lp.height = height;
        this.activity.attendeeListView.setLayoutParams(lp);
        this.activity.attendeeListView.setOnItemClickListener(new AttendeeItemClickListener(this));
    }
}
