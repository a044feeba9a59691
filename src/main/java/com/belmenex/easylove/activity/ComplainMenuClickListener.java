/*
 * Opens the chat screen's complaint popup when its report button is tapped.
 */
package com.belmenex.easylove.activity;

import android.view.View;

/**
 * Click handler that shows complainDialog anchored to reportComplainBtn; it sends no message.
 */
class ComplainMenuClickListener implements View.OnClickListener {
    /**
     * The button and both offsets are read at each click, so values the screen changes later take
     * effect on the next tap.
     */
    final ChatActivity activity;

    ComplainMenuClickListener(ChatActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        // 在举报按钮处按偏移量弹出举报菜单
        this.activity.complainDialog.show(this.activity.reportComplainBtn,
                this.activity.complainOffsetX, this.activity.complainOffsetY);
    }
}
