/*
 * Shows a bundled HTML about page from the app's assets in a WebView.
 */
package com.belmenex.easylove.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belmenex.easylove.R;

public class AboutActivity extends BaseActivity {
    private WebView webView;

    private void loadAboutPage() {
        webView.loadUrl("file:///android_asset/about_zh.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so the base class starts with the
        // content view already in place.
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.content_webview);
        // This default is set before loading, so the asset page is decoded as UTF-8 when it
        // declares no charset of its own.
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        loadAboutPage();
    }

}
