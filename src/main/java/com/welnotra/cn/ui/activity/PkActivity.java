/*
 * A static PK page built on BaseActivity's hooks. It inflates its layout, finds the title view and
 * sets the title from a string resource. It adds no listeners and loads no data of its own.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * PK PK页面
 * 
 */
public class PkActivity extends BaseActivity {

	private TextView message_title;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_pk);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// 初始化用户组件
		message_title = (TextView) findViewById(R.id.message_title);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initData() {
		super.initData();

		// message_title is assigned in initViews, so this needs initViews to have run first.
		message_title.setText(R.string.pk);
	}

}
