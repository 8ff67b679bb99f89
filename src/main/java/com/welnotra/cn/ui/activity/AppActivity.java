/*
 * Screen that inflates the activity_app layout and shows the app name string in its title view;
 * the view must be looked up in initViews before initListeners writes text to it.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class AppActivity extends BaseActivity {
	private TextView message_title;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_app);

	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);

	}

	@SuppressLint("NewApi")
	@Override
	protected void initListeners() {
		super.initListeners();
		message_title.setText(R.string.app_name);
	}

	@Override
	protected void initData() {
		super.initData();
	}

}
