package com.welnotra.cn.ui.activity;

import android.os.Bundle;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * The main screen: hosts the tabs.
 */
public class IndexActivity extends BaseActivity {
	public static IndexActivity instance;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_index);
	}

	/**
	 * Called by the home tab once the chat login has succeeded.
	 */
	public void init() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
