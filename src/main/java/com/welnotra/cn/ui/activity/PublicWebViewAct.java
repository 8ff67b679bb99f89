/*
 * Shows a web page in an embedded WebView, taking its URL and header title from the launching
 * Intent's "url" and "urlname" extras. The extras are read in setContentView, so that step must
 * run before initViews, which loads the URL. Links stay inside the same WebView, downloads are
 * handed to an outside viewer, the back key steps through page history, and vertical swipes hide
 * or show the header bar.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.widget.ProgressWebView;

public class PublicWebViewAct extends BaseActivity {
	private TextView message_title;
	private LinearLayout Webview_Lin;
	/**
	 * Its touch listener returns false, so the WebView still handles scrolling on top of the swipe
	 * check.
	 */
	private ProgressWebView job_web;
	private ImageView Webview_imgColse;
	private String weburl,urlname;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_jobwork);
		urlname = getIntent().getStringExtra("urlname");
		weburl = getIntent().getStringExtra("url");
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		super.initViews();
		Webview_Lin = (LinearLayout) findViewById(R.id.Webview_Lin);
		Webview_imgColse = (ImageView) findViewById(R.id.Webview_imgColse);
		message_title = (TextView) findViewById(R.id.message_title);
		job_web = (ProgressWebView) findViewById(R.id.job_web);
		// LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and uses the network
		// only when nothing is cached; it is set only on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			job_web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		job_web.getSettings().setJavaScriptEnabled(true);
		job_web.getSettings().setDomStorageEnabled(true);

		job_web.loadUrl(weburl);

		job_web.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Only http and https URLs are passed on as an ACTION_VIEW Intent.
				if (url == null || (!url.startsWith("http://") && !url.startsWith("https://"))) {
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			}
		});

		job_web.setWebViewClient(new HelloWebViewClient());

		job_web.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
					y1 = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					x2 = event.getX();
					y2 = event.getY();

					// A swipe is measured from the DOWN point to the UP point. For example, y1 =
					// 400 and y2 = 320 gives a difference of 80 upward, which is over 50, so the
					// header is hidden. Moves of 50 pixels or less leave it as it is.
					if (y1 - y2 > 50) {
						Webview_Lin.setVisibility(View.GONE);
					} else if (y2 - y1 > 50) {
						Webview_Lin.setVisibility(View.VISIBLE);
					}
				}
				return false;
			}
		});

		Webview_imgColse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

	}

	/**
	 * The touch positions are kept as fields so that the DOWN event can store them and the later
	 * UP event can compare against them.
	 */
	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initData() {
		super.initData();

		message_title.setText(urlname);
		Webview_Lin.setVisibility(View.VISIBLE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first steps back through WebView history; the activity only closes once
		// there is no page left to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && job_web.canGoBack()) {
			job_web.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (null != job_web) {
			job_web.destroy();
		}
		super.onDestroy();
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The link is loaded into the same view, and returning true stops the system from
			// opening the URL in another app.
			view.loadUrl(url);
			return true;
		}

	}

}
