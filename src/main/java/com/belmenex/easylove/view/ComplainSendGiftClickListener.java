/*
 * Forwards a click on the send-gift entry of ComplainReportPopup to its ComplainReportListener.
 * When no listener is set, the click is ignored.
 */
package com.belmenex.easylove.view;

import android.view.View;

class ComplainSendGiftClickListener implements View.OnClickListener {

    final ComplainReportPopup owner;

    ComplainSendGiftClickListener(ComplainReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onSendGift();
        }

    }
}
