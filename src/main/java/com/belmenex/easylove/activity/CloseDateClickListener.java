/*
 * Click handler for closing a date. It asks for confirmation in a MessageDialog whose confirm
 * button leads to CloseDateDialogCallback.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.dialog.MessageDialog;

// 关闭约会
class CloseDateClickListener implements View.OnClickListener {
    final DateDetailActivity activity;

    CloseDateClickListener(DateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 弹出是否关闭窗口
        if (this.activity.closeDateDialog == null) {
            // The dialog is built once and kept on the activity, so later clicks show the same
            // dialog again.
            this.activity.closeDateDialog = new MessageDialog(this.activity, "关闭约会", "取消", "关闭约会",
                    "确定关闭该约会吗？", new CloseDateDialogCallback(this));
        }
        this.activity.closeDateDialog.show();
    }
}
