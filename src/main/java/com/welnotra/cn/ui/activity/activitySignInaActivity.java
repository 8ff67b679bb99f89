/*
 * Lets the user start a sign-in by typing a theme and then choosing one of two sign modes in a
 * dialog. Either choice opens customSignRecorddetailedActivity with the theme and a sign_voice
 * flag, then closes both LeidaActivity's instance and this screen. When its data is set up, it
 * also warns if the active connection is mobile data and offers the Wi-Fi picker. The theme field
 * is set by the button tap and read later by the dialog's image handlers.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class activitySignInaActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Static handle to the latest instance, assigned in initData.
	 */
	public static activitySignInaActivity instance = null;

	private EditText sgintheme_et_name;
	private TextView sgintheme_tv_initiate;
	private String theme;
	private android.app.AlertDialog selDialog; // wifi/gprs设置提示框

	
	private Dialog dialog;
	/**
	 * Overrides a base-class hook that takes the saved state, then sets the layout and the title.
	 */
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_activitysgin);
		setMSCtitle(R.string.startsign);

	}

	protected void initViews() {
		super.initViews();
		sgintheme_et_name = (EditText) findViewById(R.id.sgintheme_et_name);
		sgintheme_tv_initiate = (TextView) findViewById(R.id.sgintheme_tv_initiate);

	}

	protected void initListeners() {
		super.initListeners();
		sgintheme_tv_initiate.setOnClickListener(this);
	}

	protected void initData() {
		super.initData();
		checkNetworkType(this);
		instance = this;
	}

	/**
	 * Only a mobile connection shows the prompt; no network, Wi-Fi, or any exception (printed and
	 * dropped) shows nothing.
	 */
	public void checkNetworkType(Context mContext) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfoActivity = connectivityManager
					.getActiveNetworkInfo();
			if (mobNetInfoActivity != null && mobNetInfoActivity.isAvailable()) {
				// NetworkInfo不为null开始判断是网络类型
				int netType = mobNetInfoActivity.getType();
				if (netType == ConnectivityManager.TYPE_MOBILE) {
					showStopDialog();

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a new dialog on each call, and a tap outside it dismisses it. Both images pass the
	 * theme and differ only in sign_voice, "0" or "1".
	 */
	@SuppressLint("InflateParams")
	protected void Certification() {
		dialog = new Dialog(this, R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_startsign, null);
		dialog.setContentView(layout);
		dialog.show();
		ss_iv_face = (ImageView) layout.findViewById(R.id.ss_iv_face);
		ss_iv_faceandvoice = (ImageView) layout
				.findViewById(R.id.ss_iv_faceandvoice);
		ss_iv_face.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(activitySignInaActivity.this,
						customSignRecorddetailedActivity.class);
				intent.putExtra("sign_voice", "0");
				intent.putExtra("theme", theme);
				startActivity(intent);
				// Finishes the LeidaActivity instance as well as this one before the slide
				// transition.
				LeidaActivity.instance.finish();
				finish();
				overridePendingTransition(R.anim.layout_r2l_in,
						R.anim.layout_r2l_out);
			}
		});

		ss_iv_faceandvoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(activitySignInaActivity.this,
						customSignRecorddetailedActivity.class);
				intent.putExtra("sign_voice", "1");
				intent.putExtra("theme", theme);
				startActivity(intent);
				LeidaActivity.instance.finish();
				finish();
				overridePendingTransition(R.anim.layout_r2l_in,
						R.anim.layout_r2l_out);

			}
		});
	}

	private ImageView ss_iv_face, ss_iv_faceandvoice;

	private DialogInterface.OnClickListener sellistentr = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// -1 is DialogInterface.BUTTON_POSITIVE and opens the Wi-Fi picker; the negative
			// button falls to default and the dialog simply closes.
			case -1:
				Intent intent = new Intent();
				intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
				activitySignInaActivity.this.startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	/** 显示网络切换提示 **/
	private void showStopDialog() {

		// The prompt is built once and reused on later calls.
		if (selDialog == null) {

			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("打开wifi（不连接也可以），可使定位更准确");
			builder.setPositiveButton("确定", sellistentr);
			builder.setNegativeButton("取消", sellistentr);
			selDialog = builder.create();
		}
		selDialog.show();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sgintheme_tv_initiate:
			// The input is trimmed, so a theme of only spaces counts as empty and stops here with
			// a toast.
			theme = sgintheme_et_name.getText().toString().trim();
			if(TextUtils.isEmpty(theme)){
				toast("请输入签到主题");
				return;
			}
			Certification();
			break;

		default:
			break;
		}

	}

}
