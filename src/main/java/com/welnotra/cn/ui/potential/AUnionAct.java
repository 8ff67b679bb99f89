/*
 * Shows a web page: the intent's "title" extra becomes the screen title and its "path" extra is
 * loaded as the URL.
 */
package com.welnotra.cn.ui.potential;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * 网页：标题为 "title"，加载 "path" 的页面（协议、说明页）。
 */
public class AUnionAct extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_aunion);
		setMSCtitle(getIntent().getStringExtra("title"));
		WebView web = (WebView) findViewById(R.id.aunion_web);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// another app.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("path"));
	}
}
