/*
 * Shows the settings screen, titled 设置, whose feedback row opens SuggestActivity through
 * gotoActivity.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * 设置：意见反馈。
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setMSCtitle("设置");
		// The listener is attached right after the layout is set, since the row can only be found
		// once setContentView has run.
		findViewById(R.id.setting_rl_suggest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivity(SuggestActivity.class);
			}
		});
	}
}
