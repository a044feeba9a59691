/*
 * Fills a cancelable dialog with a user's QQ, weixin and telephone values, plus a confirm button
 * that cancels it. Each value is shown as is when it is non-null and non-empty; otherwise the
 * matching placeholder string resource is shown.
 */
package com.belmenex.easylove.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.model.User;

/**
 * Shows the user's QQ, weixin and telephone number
 * And a Button to close the dialog
 */
public class ContactInfoDialog extends BaseDialog {

    /**
     * user must not be null, because each of its getters is called below.
     */
    public ContactInfoDialog(Context context, User user) {
        super(context, R.style.CustomSizeDialog);

        setContentView(R.layout.dialog_view_qq_wx_tel);
        setCancelable(true);
        // This works because setContentView above has already found the root view, which now
        // cancels the dialog when clicked.
        setCanceledOnTouchOutside(true);

        //Show qq
        TextView qqTextView = (TextView) findViewById(R.id.qq_tv);
        // For example, a null or empty QQ value shows the no_qq_msg string; weixin and telephone
        // follow the same rule with their own strings.
        if (user.getQqNo() != null && !"".equals(user.getQqNo())) {
            qqTextView.setText(user.getQqNo());
        } else {
            qqTextView.setText(context.getResources().getString(R.string.no_qq_msg));
        }
        //Show weixin
        TextView weixinTextView = (TextView) findViewById(R.id.weixin_tv);
        if (user.getWeixinNo() != null && !"".equals(user.getWeixinNo())) {
            weixinTextView.setText(user.getWeixinNo());
        } else {
            weixinTextView.setText(context.getResources().getString(R.string.no_weixin_msg));
        }
        //Show telephone number
        TextView teletTextView = (TextView) findViewById(R.id.teleno_tv);
        if (user.getTeleNo() != null && !"".equals(user.getTeleNo())) {
            teletTextView.setText(user.getTeleNo());
        } else {
            teletTextView.setText(context.getResources().getString(R.string.no_teleno_msg));
        }

        Button confirmButton = (Button) findViewById(R.id.dialog_confirm_btn);
        confirmButton.setOnClickListener(new ContactInfoConfirmListener(this));
    }
}
