/*
 * Opens the publish-date screen from the filter menu and closes the menu first.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.PublishDateActivity;

class PublishClickListener implements View.OnClickListener {
    final DateFilterMenu outer;

    PublishClickListener(DateFilterMenu dateFilterMenu) {
        super();
        this.outer = dateFilterMenu;
    }

    @Override
    public void onClick(View v) {
        outer.dismiss();
        // 打开发布约会页面
        Intent intent = new Intent(outer.outer.getActivity(), PublishDateActivity.class);
        // The screen is started for a result with DateListFragment.REQUEST_CODE so that the
        // fragment can react when publishing returns.
        outer.outer.startActivityForResult(intent, DateListFragment.REQUEST_CODE);
    }
}
