package com.welnotra.cn.ui.widget.webview;

import android.webkit.WebChromeClient;

/**
 * Chrome client of a bridge WebView; screens extend it to follow the loading progress.
 */
public class WVJBChromeClient extends WebChromeClient {
	/**
	 * The bridge view this client serves, for subclasses.
	 */
	protected WVJBWebView webView;

	public WVJBChromeClient(WVJBWebView webView) {
		this.webView = webView;
	}
}
