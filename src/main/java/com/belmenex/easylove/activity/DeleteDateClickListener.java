/*
 * Click handler for deleting a date. It asks for confirmation in a MessageDialog whose confirm
 * button leads to DeleteDateDialogCallback.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.dialog.MessageDialog;

// 删除约会
class DeleteDateClickListener implements View.OnClickListener {
    final DateDetailActivity activity;

    DeleteDateClickListener(DateDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        // 弹出是否删除窗口
        if (this.activity.deleteDateDialog == null) {

            // The dialog is created once and stored on the activity, so later clicks show the same
            // dialog again.
            this.activity.deleteDateDialog = new MessageDialog(this.activity, "删除", "取消", "删除约会", "确定删除该约会吗？",
                    new DeleteDateDialogCallback(this));
        }
        this.activity.deleteDateDialog.show();
    }
}
