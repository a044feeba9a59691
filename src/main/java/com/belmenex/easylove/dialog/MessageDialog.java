package com.belmenex.easylove.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.belmenex.easylove.R;

/**
 * Alert with a title, a message and OK and cancel buttons. It cannot be closed by back or by
 * touching outside.
 */
public class MessageDialog extends BaseDialog {
    protected boolean dismissOnCancel = true;
    protected String title;
    protected String message;
    protected String okText;
    protected TextView messageView;
    protected TextView titleView;
    protected Button okButton;
    protected Button cancelButton;
    protected MessageCallback callback;

    public MessageDialog(Context context, String okPrompt, String cnclPrompt,
                         String titlePrompt, String messagePrompt,
                         MessageCallback callback ) {
        // Defaults dismissOnCancel to true.
        this(context, okPrompt, cnclPrompt, titlePrompt, messagePrompt, true, callback);
    }

    public MessageDialog(Context context, String okPrompt, String cnclPrompt,
                         String titlePrompt, String messagePrompt, boolean dismissOnCancel,
                         MessageCallback callback ) {
        // set theme for dialog
        super(context, R.style.CustomSizeDialog);

        //Set Layout
        setContentView(getLayout());
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // dismissOnCancel is read by the cancel listener, which cancels the dialog only when it is
        // true. The OK listener never closes the dialog itself.
        this.dismissOnCancel = dismissOnCancel;
        this.title = titlePrompt;
        this.message = messagePrompt;
        this.callback = callback;

        //Change message text
        messageView = (TextView) findViewById(R.id.alert_dialog_content_tv);
        // The message view may be absent from the layout. The title and OK button are assumed
        // present.
        if (messageView != null) {
            messageView.setText(this.message);
        }
        //Change title text
        titleView = (TextView) findViewById(R.id.alert_dialog_title_tv);
        titleView.setText(this.title);

        //Setup cancel button
        cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        //Change cancel button text
        cancelButton.setText(cnclPrompt);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new MessageCancelListener(this));
        }

        //Setup OK button
        okButton = (Button) findViewById(R.id.dialog_ok_btn);
        //Change ok button text
        this.okText = okPrompt;
        okButton.setText(okPrompt);
        okButton.setOnClickListener(new MessageOkListener(this));

    }

    protected int getLayout() {
        return R.layout.dialog_alert;
    }
}
