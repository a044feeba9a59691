/*
 * Cancelable confirmation dialog that shows a message supplied by the caller. Its cancel button
 * only closes it. Its OK button goes to UpdateInfoClickListener, which starts
 * UpdatePersonInfoActivity from the stored caller context.
 */
package com.belmenex.easylove.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.belmenex.easylove.R;

public class CancelConfirmDialog extends BaseDialog {

	private TextView messageView;
	/**
	 * Kept so that UpdateInfoClickListener can start the activity from the context this dialog was
	 * created with.
	 */
	Context callerContext;

	public CancelConfirmDialog(Context context, String message) {
		super(context, R.style.CustomSizeDialog);
		setContentView(R.layout.dialog_cancel_confirm_alert);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// 初始化视图
		callerContext = context;
		messageView = (TextView) findViewById(R.id.alert_dialog_msg_tv);
		messageView.setText(message);

		// 取消或者确定
		Button cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(new CancelAlertClickListener(this));
		Button okButton = (Button) findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(new UpdateInfoClickListener(this));
	}
}
