/*
 * Shows the intro text passed in the "infos" extra; when the "message_title" extra is "1", the
 * header is set to 成立背景, otherwise it keeps the layout's text. back closes the screen.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnotra.cn.R;

/**
 * 学校介绍
 */
public class XueXiaoJianJieActivity extends Activity {
	private TextView tv_jianjie;
	private TextView message_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuexiaojianjie);
		/*
		 * 获取传来的标题标识以及简介
		 */
		Intent intent = getIntent();
		String infos = intent.getStringExtra("infos");
		String message = intent.getStringExtra("message_title");
		// The views must be found before the title and text are set below.
		init();
		if("1".equals(message)){
			message_title.setText("成立背景");
		}
		tv_jianjie.setText(infos);//将传来的简介显示在文本框中
	}

	private void init() {

		tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);// 将textview定义出来
		message_title=(TextView)findViewById(R.id.message_title);
	}
	public void back(View view) {
		finish();
	}
}
