/*
 * Login dialog with a name field, a password field and OK and cancel buttons. LoginOkListener
 * handles OK: it validates the two fields and hands them to the LoginCallback. The cancel button
 * only cancels the dialog.
 */
package com.belmenex.easylove.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.view.PasswordView;

/**
 * Contains a longin form
 */
public class LoginDialog extends BaseDialog {

    /**
     * Package-private so LoginOkListener can read the entered text.
     */
    TextView nameView;
    PasswordView passwordView;

    /**
     * May be null; LoginOkListener checks for that before calling it.
     */
    LoginCallback listener;

    private Button okButton;
    private Button cancelButton;

    public LoginDialog(Context context, LoginCallback listener) {
        super(context, R.style.CustomSizeDialog);

        this.listener = listener;

        //Set Layout
        setContentView(R.layout.dialog_login_widthappid);
        // Neither the back key nor a click on the root view closes this dialog, so the cancel
        // button is its own way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        //Login name and password
        nameView = (TextView) findViewById(R.id.login_name_tv);
        passwordView = (PasswordView) findViewById(R.id.old_password);

        //Setup buttons
        cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        okButton = (Button) findViewById(R.id.dialog_ok_btn);

        cancelButton.setOnClickListener(new LoginCancelListener(this));
        okButton.setOnClickListener(new LoginOkListener(this));
    }
}
