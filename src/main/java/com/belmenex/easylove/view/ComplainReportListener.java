/*
 * Actions offered by ComplainReportPopup, each called from one of its three text entries.
 */
package com.belmenex.easylove.view;

public interface ComplainReportListener {
    void onBuyCoin();

    void onSendGift();

    void onComplain();
}
