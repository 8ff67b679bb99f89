package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * Welcome guide: shown on the first launch, then opens the main screen; opened again from About
 * ("type" "1"), it only closes.
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void initNet() {
		setNotOkNet(true);
		super.initNet();
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_guide);
	}

	public void start(View view) {
		// Any "type" other than "1", including none, counts as a first launch and opens the main
		// screen. With "1" the guide only closes, returning to its caller.
		if (!"1".equals(getIntent().getStringExtra("type"))) {
			startActivity(new Intent(this, IndexActivity.class));
		}
		finish();
	}
}
