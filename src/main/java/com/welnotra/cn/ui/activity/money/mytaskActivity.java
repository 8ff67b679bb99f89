/*
 * Shows the my-task layout and sets its title from a string resource. It loads no data and handles
 * no input.
 */
package com.welnotra.cn.ui.activity.money;

import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/*
 * 我的任务
 */
public class mytaskActivity extends BaseActivity {

	private TextView message_title;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.acitivity_mytask);	
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.mytask);
	}
}
