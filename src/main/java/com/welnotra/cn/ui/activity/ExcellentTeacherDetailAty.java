/*
 * Shows a teacher detail page that labels and displays the "teacherID" extra from the starting
 * intent.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class ExcellentTeacherDetailAty extends BaseActivity{

	private TextView excelTvTeachername;
	private String teacherId;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_excellentteacher_datail);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		excelTvTeachername = (TextView)findViewById(R.id.excel_tv_teachername);
	}
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		teacherId= intent.getStringExtra("teacherID");
		// A missing extra yields null, so the label shows the text "null".
		excelTvTeachername.setText("中文名:"+teacherId);
	}

}
