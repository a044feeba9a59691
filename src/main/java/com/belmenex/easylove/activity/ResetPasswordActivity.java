/*
 * Password change screen: when a user is logged in it shows a prompt with the login name stripped
 * of its domain, and it pre-fills the old password with the user's stored plain password. The
 * commit button's ResetPasswordClickListener receives this activity.
 */
package com.belmenex.easylove.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.view.PasswordView;

public class ResetPasswordActivity extends BaseActivity {
    /**
     * Stays empty when no user is logged in, because it is only set inside the null check below.
     */
    String strippedLoginName = "";
    private TextView promptView;
    PasswordView oldPasswordView;
    PasswordView newPasswordView;
    PasswordView confirmPasswordView;
    private View commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_password);
        super.onCreate(savedInstanceState);

        promptView = (TextView) findViewById(R.id.reset_prompt);
        oldPasswordView = (PasswordView) findViewById(R.id.old_password);
        // Only the old password field has showPassword called on it.
        oldPasswordView.showPassword();
        newPasswordView = (PasswordView) findViewById(R.id.new_password);
        confirmPasswordView = (PasswordView) findViewById(R.id.new_password_confirm);

        commitButton = findViewById(R.id.commit);

        User user = IMClient.getCurrentUser();
        if (user != null) {
            strippedLoginName = User.stripDomain(user.getLoginName());

            // The format string gets the same domain-stripped name as strippedLoginName.
            String prompt = String.format(getResources().getString(R.string.reset_password_prompt), User.stripDomain(user.getLoginName()));
            promptView.setText(prompt);
            oldPasswordView.setText(user.getLoginPlainPwd());
        }

        commitButton.setOnClickListener(new ResetPasswordClickListener(this));
    }
}
