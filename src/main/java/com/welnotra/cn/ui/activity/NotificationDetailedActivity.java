/*
 * Shows one notification. onCreate reads the time, source, body text and picture address from the
 * starting Intent, loads the picture through BitmapUtils and fills the text views. When no picture
 * address is given, the picture and its source line are hidden.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;

/**
 * 通知详情页面
 * 
 *
 */
public class NotificationDetailedActivity extends Activity {

	private TextView nd_tv_time, nd_tv_from, nd_tv_info;
	private String msgTime, msgForm, msgInfo, msgPic;
	private ImageView nd_iv_pic;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, so a 1000x1000
		// picture takes about 2 MB rather than 4 MB, but it has no transparency.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		// 获得Activity传过来的值
		Intent intent = getIntent();
		msgTime = intent.getStringExtra("msgTime");
		msgForm = intent.getStringExtra("msgForm");
		msgInfo = intent.getStringExtra("msgInfo");
		msgPic = intent.getStringExtra("msgPic");

		// 设置布局
		setContentView(R.layout.activity_notificationdetailed);

		// 初始化组件
		nd_tv_time = (TextView) findViewById(R.id.nd_tv_time);
		nd_tv_from = (TextView) findViewById(R.id.nd_tv_from);
		nd_tv_info = (TextView) findViewById(R.id.nd_tv_info);
		nd_iv_pic = (ImageView) findViewById(R.id.nd_iv_pic);

		bitmapUtils.display(nd_iv_pic, msgPic);
		nd_tv_from.setText("图片信息来源于" + msgForm);
		// Covers both null and empty. The source line only describes the picture, so it is removed
		// with the picture, and GONE frees their space in the layout.
		if (TextUtils.isEmpty(msgPic)) {
			nd_iv_pic.setVisibility(View.GONE);
			nd_tv_from.setVisibility(View.GONE);
		}
		// 张贴到组件
		nd_tv_time.setText(msgTime);
		nd_tv_info.setText(msgInfo);

	}

	//当用户点击"返回"按钮时触发,返回到上一个Activity页面
	public void back(View v){
		finish();
	}

}
