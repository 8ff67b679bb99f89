/*
 * Overlays a horizontal ProgressBar on the web view and drives it from the chrome client's
 * progress callback: the bar shows while progress is below 100 and hides at 100.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge, hidden once the page has loaded.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
	private ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar spans the full width and is 6 pixels tall, pinned at x 0, y 0. WebView lays out
		// its children as an AbsoluteLayout, so it takes these params.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
		addView(progressbar);
		// The progress updates live in this client, so a later setWebChromeClient call by a caller
		// replaces it and the bar stops moving.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				progressbar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
