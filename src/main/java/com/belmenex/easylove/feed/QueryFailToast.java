/*
 * Shows a short toast saying that the query for other users' dates failed; it is a Runnable so it
 * can be posted to the UI thread.
 */
package com.belmenex.easylove.feed;

import android.widget.Toast;

class QueryFailToast implements Runnable {
    final AllDatesQueryCallback outer;

    QueryFailToast(AllDatesQueryCallback allDatesqueryCallback) {
        super();
        this.outer = allDatesqueryCallback;
    }

    @Override
    public void run() {
        Toast.makeText(outer.runnable.owner.context, "查询他人约会失败!", Toast.LENGTH_SHORT).show();
    }
}
