/*
 * Shows one showcase entry: the name from the launching intent's "name" extra, and a picture that
 * xUtils BitmapUtils loads from the "pic" extra string into the image view.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * An outstanding teacher or graduate of a school's showcase: the picture ("pic") and name ("name").
 */
public class YouXiuActivity extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_youxiu);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setMSCtitle("优秀风采");
		((TextView) findViewById(R.id.youxiu_tv_name)).setText(getIntent().getStringExtra("name"));
		new BitmapUtils(this).display((ImageView) findViewById(R.id.youxiu_iv_pic), getIntent().getStringExtra("pic"));
	}
}
