package com.welnotra.cn.ui.widget.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the bridge's WebView and injects the bridge into each page that has loaded;
 * messages sent while a page loads wait for it.
 */
public class WVJBWebViewClient extends WebViewClient {
	protected WVJBWebView webView;

	public WVJBWebViewClient(WVJBWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		webView.queueUntilInjected();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.injectBridge();
	}
}
