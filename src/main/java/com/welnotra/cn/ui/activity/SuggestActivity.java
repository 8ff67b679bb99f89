/*
 * Feedback screen built on BaseActivity's hooks: the overrides load the layout, find the views,
 * wire the submit button and set the title. Pressing submit runs validateForm, which shows a toast
 * when the text box is empty.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.utils.TOString;

/**
 * 意见听取界面
 */
public class SuggestActivity extends BaseActivity{

	private TextView message_title;
	private EditText et_message;
	private Button btn_sumbit;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_suggest);
	}

	@Override
	protected void initViews() {
		super.initViews();

		message_title = ((TextView) findViewById(R.id.message_title));
		et_message = ((EditText) findViewById(R.id.et_message));
		btn_sumbit = ((Button) findViewById(R.id.btn_sumbit));
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		btn_sumbit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				validateForm();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.suggest);
	}

	/**
	 * 验证意见内容是否为空
	 */
	private boolean validateForm(){
		// cancel becomes true only when TOString.isEmpty accepts the text, after the toast; any
		// other text returns false and shows nothing.
		boolean cancel=false;
		String strMessage = et_message.getText().toString();
		if (TOString.isEmpty(strMessage)) {
			toast("请输入意见内容再提交，谢谢^_^");
			cancel = true;
		}
		return cancel;
	}

}
