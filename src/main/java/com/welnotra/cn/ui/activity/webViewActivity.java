/*
 * Shows the page whose address arrives in the "link" extra inside a WebView with JavaScript and
 * zoom controls enabled.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnotra.cn.R;

public class webViewActivity extends Activity
{
	private WebView webView;
	private WebSettings webSet;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		String link = getIntent().getStringExtra("link");// 获取链接的地址
		webView = (WebView) findViewById(R.id.wa_webview);
		webView.loadUrl(link);// 加载链接的地址
		webSet = webView.getSettings();
		webSet.setSupportZoom(true);// 可以伸缩
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 设置默认缩放方式尺寸是中等
		webSet.setJavaScriptEnabled(true);// 设置支持JS脚本
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSet.setBuiltInZoomControls(true);// 设置缩放控制条
		webView.zoomIn();// 放大
		webView.zoomOut();// 缩小

	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first steps through the WebView's own history; only when there is nowhere to go
		// back does the default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
