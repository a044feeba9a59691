/*
 * Shows the service declaration, a Chinese HTML page bundled in the app's assets, in a WebView on
 * the about layout.
 */
package com.belmenex.easylove.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belmenex.easylove.R;

public class ServiceDeclarationActivity extends BaseActivity {
    private static String TAG = "ServiceDeclarationActivity";

    private WebView contentWebView;

    private void loadDeclarationPage() {
        contentWebView.loadUrl("file:///android_asset/service_declaration_zh.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);

        contentWebView = (WebView) findViewById(R.id.content_webview);
        // Set before loading, so the page text is decoded as UTF-8 when it declares no charset of
        // its own.
        contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        loadDeclarationPage();
    }
}
