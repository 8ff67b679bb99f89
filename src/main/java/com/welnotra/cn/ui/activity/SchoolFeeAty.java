/*
 * Shows the static tuition-fee layout; beyond the base activity's setup it only installs
 * R.layout.aty_school_fee.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * 类描述: 学校学费资料界面
 */
public class SchoolFeeAty extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_school_fee);
	}
}
