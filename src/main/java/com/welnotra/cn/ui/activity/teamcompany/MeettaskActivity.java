/*
 * Shows the task layout titled "待接任务" and loads no data; the title view is found in initViews and
 * filled in initData, which needs that order.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * 待接任务
 * 
 */
public class MeettaskActivity extends BaseActivity{

	private TextView message_title;

	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_task);
	}

	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);

	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText("待接任务");
	}


}
