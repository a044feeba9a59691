/*
 * Settings menu that opens the about, help, reset-password and service-declaration screens through
 * listeners bound to this activity, and also offers an upgrade check. requestAppInfo sends this
 * package's name and its version code and name in a ReportPhoneInfoRequest with automatic set to
 * false, and UpgradeCheckCallback handles the reply.
 */
package com.belmenex.easylove.activity;

import android.os.Bundle;
import android.view.View;

import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.ReportPhoneInfoRequest;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DeviceInfo;

public class SystemSettingActivity extends BaseActivity {
    private static String TAG = "SystemSettingActivity";

    private View aboutView;
    private View helpView;
    private View resetPasswordView;

    private View appUpgradeView;
    private View serviceDeclarationView;

    boolean isUpgrading;

    protected void requestAppInfo() {
        ReportPhoneInfoRequest request = new ReportPhoneInfoRequest();
        request.appIdentifier = getPackageName();
        request.appVersionCode = DeviceInfo.getVersionCode(this);
        request.appVersionName = DeviceInfo.getVersionName(this);
        request.automatic = false;

        AppUtils.getDefaultConfig().send(this, request, new UpgradeCheckCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_setting);
        // The layout is set before super.onCreate, so the views exist when the base class runs.
        super.onCreate(savedInstanceState);

        aboutView = findViewById(R.id.about_tv);
        aboutView.setOnClickListener(new OpenAboutListener(this));
        helpView = findViewById(R.id.help_tv);
        helpView.setOnClickListener(new OpenHelpListener(this));
        resetPasswordView = findViewById(R.id.reset_password_tv);
        resetPasswordView.setOnClickListener(new OpenResetPasswordListener(this));

        appUpgradeView = findViewById(R.id.app_upgrade_tv);
        // The upgrade entry gets CheckUpgradeClickListener instead of opening another screen.
        appUpgradeView.setOnClickListener(new CheckUpgradeClickListener(this));

        serviceDeclarationView = findViewById(R.id.service_declaration_tv);
        serviceDeclarationView.setOnClickListener(new OpenServiceDeclarationListener(this));
    }
}
