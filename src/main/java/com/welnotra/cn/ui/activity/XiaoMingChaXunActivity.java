/*
 * Reads a school name and, when it is non-empty, opens ChaXunXiangQingYeActivity with the name and
 * code 3, closing this screen. An empty field instead posts message 1 to a handler that shows a
 * warning toast.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class XiaoMingChaXunActivity extends BaseActivity {

	private EditText et_xiaoming;
	private Button bt_xiaomingchaxun;
	/**
	 * Created with no looper argument while the activity is constructed, so it handles messages on
	 * the main thread and can show toasts.
	 */
	private Handler handler= new Handler() {//创建一个消息处理器
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(XiaoMingChaXunActivity.this,"输入的校名不能为空", Toast.LENGTH_LONG).show(); // 输入的校名不能为空
					break;
			}
		}
	};
	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.chaxun_xiaoming);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setupView();
		addListener();
	}

	private void setupView() {
		et_xiaoming = (EditText) findViewById(R.id.et_xiaoming);// 输入校名
		bt_xiaomingchaxun = (Button) findViewById(R.id.bt_xiaomingchaxun);// 提交按钮
	}

	private void addListener() {
		bt_xiaomingchaxun.setOnClickListener(new View.OnClickListener() {// 提交按钮的点击事件

			@Override
			public void onClick(View arg0) {
				// Only a truly empty field is rejected; text of spaces such as "  " passes and is
				// sent on.
				if (et_xiaoming.getText().toString().equals("")) {
					Message msg =new Message();
					msg.what = 1;
					XiaoMingChaXunActivity.this.handler.sendMessage(msg);
				} else {
					Intent intent = new Intent(XiaoMingChaXunActivity.this, ChaXunXiangQingYeActivity.class);
					intent.putExtra("xiaoming", et_xiaoming.getText().toString());
					// The code travels as an int extra, so the receiver must read it as an int.
					intent.putExtra("code", 3);
					startActivity(intent);
					// Finishing removes this form from the back stack, so going back skips it.
					finish();
				}
			}
		});
	}

}
