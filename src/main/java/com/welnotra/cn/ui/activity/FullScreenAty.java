/*
 * Shows the web page whose address arrives in the "url" intent extra in a full-screen WebView
 * titled as the school map, with JavaScript turned on.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * The school map, full screen: the page given by the "url" extra.
 */
public class FullScreenAty extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.school_webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		super.initViews();
		setMSCtitle("学校地图");
		WebView webView = (WebView) findViewById(R.id.school_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
