/*
 * Forwards a click on the complain entry of ComplainReportPopup to its ComplainReportListener.
 * When no listener is set, the click is ignored.
 */
package com.belmenex.easylove.view;

import android.view.View;

class ComplainReportClickListener implements View.OnClickListener {

    final ComplainReportPopup owner;

    ComplainReportClickListener(ComplainReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onComplain();
        }

    }
}
