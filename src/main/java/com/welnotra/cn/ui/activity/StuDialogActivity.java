/*
 * Shows a dialog-styled, full-screen, untitled notice whose title and text depend on the "act"
 * extra of the starting intent, and closes when its button is pressed. onCreate copies the extras
 * into fields before init runs, because init reads them to choose the case. The "soloMessage" case
 * also writes or clears team ids in Share, and "commsg" asks the static CompanyFragment and
 * EFragment instances to reload.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.fragment.CompanyFragment;
import com.welnotra.cn.ui.fragment.EFragment;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

public class StuDialogActivity extends Activity implements OnClickListener {

	private TextView tv_stutishi, customviewtvTitle;
	private Button bt_on;
	private String act, isLeave, soloType, soloTeam, groupIm, mes, name,type;
	private CompanyFragment companyFragment;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature must be requested before setContentView, because a window rejects
		// feature requests once its content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击外部不关闭弹出框
		setFinishOnTouchOutside(false);
		setContentView(R.layout.dialog_stu_layout);

		Intent intent = getIntent();
		act = intent.getStringExtra("act");
		mes = intent.getStringExtra("mes");
		name = intent.getStringExtra("name");
		isLeave = intent.getStringExtra("isLeave");
		soloType = intent.getStringExtra("soloType");
		soloTeam = intent.getStringExtra("soloTeam");
		groupIm = intent.getStringExtra("groupIm");
		type = intent.getStringExtra("type");
		init();
	}

	private void init() {
		tv_stutishi = (TextView) findViewById(R.id.tv_stutishi);
		customviewtvTitle = (TextView) findViewById(R.id.customviewtvTitle);

		// An act that matches none of the three values leaves the title and text as the layout
		// defines them, and the button still closes the dialog.
		if ("acceptLeave".equals(act)) {
			customviewtvTitle.setText("全国高校温馨提示您");
			// Only the exact string "y" means approved; any other value, including a missing
			// extra, shows the refusal text.
			if ("y".equals(isLeave)) {
				tv_stutishi.setText("“" + name + "”老师同意了你的请假");
			} else {
				tv_stutishi.setText("“" + name + "”老师拒绝了你的请假");
			}
		} else if ("soloMessage".equals(act)) {
			customviewtvTitle.setText("SOLO虚拟公司通知");
			// soloType "1" stores soloTeam and groupIm under the team keys, "2" overwrites both
			// with empty strings, and any other value only shows the message.
			if ("1".equals(soloType)) {
				tv_stutishi.setText(mes);
				Share.putString(getApplicationContext(), GloableoKey.TeamID,
						soloTeam);
				Share.putString(getApplicationContext(), GloableoKey.TeamimID,
						groupIm);
			} else if ("2".equals(soloType)) {
				tv_stutishi.setText(mes);

				Share.putString(getApplicationContext(), GloableoKey.TeamID, "");
				Share.putString(getApplicationContext(), GloableoKey.TeamimID,
						"");
			} else {
				tv_stutishi.setText(mes);
			}
		} else if ("commsg".equals(act)) {
			// For every type except "3", each fragment that currently has a static instance is
			// asked to refresh; a fragment with no instance is skipped.
			if(!"3".equals(type)){
				if (IndexActivity.class != null) {
					if (CompanyFragment.companyFragment != null) {
						CompanyFragment.companyFragment.requestTask();
						CompanyFragment.companyFragment.requestData1();
					}
					if(EFragment.eFragment != null){
						EFragment.eFragment.addSolo();
					}
				}
			}
			customviewtvTitle.setText("SOLO消息");
			tv_stutishi.setText(mes);
		}
		bt_on = (Button) findViewById(R.id.bt_on);
		bt_on.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_on:
			finish();
			break;

		default:
			break;
		}
	}

}
