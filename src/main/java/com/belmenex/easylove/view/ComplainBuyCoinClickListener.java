/*
 * Forwards a click on the buy-coin entry of ComplainReportPopup to its ComplainReportListener.
 * When no listener is set, the click is ignored.
 */
package com.belmenex.easylove.view;

import android.view.View;

class ComplainBuyCoinClickListener implements View.OnClickListener {
    final ComplainReportPopup owner;

    ComplainBuyCoinClickListener(ComplainReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onBuyCoin();
        }

    }
}
