/*
 * A drop-down menu with three text entries: buy coin, send gift and complain. It inflates its
 * layout once and wires each entry to its own small click class, and each of those calls the
 * matching method of the ComplainReportListener kept here when that listener is non-null. The
 * content sits in a PopupWindow that show places below an anchor view and dismiss closes. The
 * listener field is package-private because the click classes read it at click time.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenex.easylove.R;

public class ComplainReportPopup {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private TextView buyCoinView;
    private TextView sendGiftView;
    private TextView complainView;
    ComplainReportListener listener;

    public ComplainReportPopup(Context context, ComplainReportListener listener) {
        this.context = context;
        this.listener = listener;
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.complain_report, null);
        this.buyCoinView = (TextView) this.contentView.findViewById(R.id.buy_coin_tv);
        this.buyCoinView.setOnClickListener(new ComplainBuyCoinClickListener(this));
        this.sendGiftView = (TextView) this.contentView.findViewById(R.id.send_gift_tv);
        this.sendGiftView.setOnClickListener(new ComplainSendGiftClickListener(this));
        this.complainView = (TextView) this.contentView.findViewById(R.id.complain_report);
        this.complainView.setOnClickListener(new ComplainReportClickListener(this));
        int width = this.context.getResources().getDimensionPixelSize(R.dimen.complain_report_width);
        // Width is fixed from resources and height is wrap-content. The popup is not
        // focusable.
        this.popupWindow = new PopupWindow(this.contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The transparent background, together with outside touches, lets a tap outside the popup
        // close it.
        this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(android.R.color.transparent));
        this.popupWindow.setOutsideTouchable(true);
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    /**
     * The offsets are in pixels from the anchor's bottom-left corner, as
     * PopupWindow.showAsDropDown uses them.
     */
    public void show(View anchor, int horzOff, int vertOff) {
        this.popupWindow.showAsDropDown(anchor, horzOff, vertOff);
    }
}
