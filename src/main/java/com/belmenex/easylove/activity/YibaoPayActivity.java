/*
 * Payment screen that opens the URL passed in the intent extra IntentExtras.URL in a WebView with
 * JavaScript turned on. A YibaoPayHolder is exposed to the page's scripts under the name
 * javaMethod.
 */
package com.belmenex.easylove.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmenex.easylove.R;
import com.belmenex.easylove.util.IntentExtras;

public class YibaoPayActivity extends BaseActivity {
	private WebView webView;
	private String payUrl;
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yibaopay);
		super.onCreate(savedInstanceState);
		payUrl = getIntent().getStringExtra(IntentExtras.URL);
		webView = (WebView) findViewById(R.id.pay_webview);
		// JavaScript must be on for the page to call the interface registered below.
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links the page follows load inside this WebView instead of
		// being handed to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new YibaoPayHolder(YibaoPayActivity.this),
                "javaMethod");
		webView.loadUrl(payUrl);
	}
}
