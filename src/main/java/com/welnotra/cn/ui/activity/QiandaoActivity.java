/*
 * Shows one sign-in entry built from the Intent extras pic, name, keming, jiaoshi and jieshu, and
 * reads the stored face and voice values from Share. Pressing the sign button passes number,
 * sig_id, is_voice, sign_type and those stored values on to ATestPhotoActivity. It then closes
 * LeidaActivity and itself.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

public class QiandaoActivity extends BaseActivity {
	private String pic, name, keming, jiaoshi, jieshu,is_voice,number,sig_id,user_face,user_voice,sign_type;
	private RelativeLayout QD_rl_class;
	private LinearLayout QD_ll_section;
	private ImageView iv_laoshipic;
	private Button QD_bt_sign;
	private TextView tv_name, tv_keming, tv_jiaoshi, tv_jieshu;
	private BitmapUtils bitmapUtils;
	private Intent intent;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_qiandao);
	}

	@Override
	protected void initViews() {
		super.initViews();
		QD_rl_class = (RelativeLayout) findViewById(R.id.QD_rl_class);
		QD_ll_section = (LinearLayout) findViewById(R.id.QD_ll_section);
		iv_laoshipic = (ImageView) findViewById(R.id.iv_laoshipic);
		QD_bt_sign = (Button) findViewById(R.id.QD_bt_sign);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_keming = (TextView) findViewById(R.id.tv_keming);
		tv_jiaoshi = (TextView) findViewById(R.id.tv_jiaoshi);
		tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);
	}

	@Override
	protected void initData() {
		super.initData();
		pic = getIntent().getStringExtra("pic");
		name = getIntent().getStringExtra("name");
		keming = getIntent().getStringExtra("keming");
		jiaoshi = getIntent().getStringExtra("jiaoshi");
		jieshu = getIntent().getStringExtra("jieshu");
		is_voice= getIntent().getStringExtra("is_voice");
		number=getIntent().getStringExtra("number");
		sig_id=getIntent().getStringExtra("sig_id");
		sign_type=getIntent().getStringExtra("sign_type");
		user_face = Share.getString(getApplicationContext(),GloableoKey.UserFace );
		user_voice = Share.getString(getApplicationContext(),GloableoKey.UserVoice );
		// Every image load, and every failed load, shows the touxianghh placeholder. RGB_565 uses
		// 2 bytes per pixel instead of 4, with no alpha channel.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// When sign_type is "3", nothing in this code makes the class and section panels visible.
		// Any other value, including null, shows both.
		if("3".equals(sign_type)){

		}else{
			QD_rl_class.setVisibility(View.VISIBLE);
			QD_ll_section.setVisibility(View.VISIBLE);
		}
		
		bitmapUtils.display(iv_laoshipic, pic);
		tv_name.setText(name);
		tv_keming.setText(keming);
		tv_jiaoshi.setText(jiaoshi);
		tv_jieshu.setText("节数: " + jieshu);

		QD_bt_sign.setOnClickListener( listener);
	}
	/**
	 * The listener is set up when the object is built, but it only reads the fields when clicked,
	 * and by then initData has filled them.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.QD_bt_sign:
				intent =new Intent(QiandaoActivity.this, ATestPhotoActivity.class);
				intent.putExtra("number", number);
				intent.putExtra("sig_id", sig_id);
				intent.putExtra("is_voice", is_voice);
				intent.putExtra("user_face", user_face);
				intent.putExtra("user_voice", user_voice);
				intent.putExtra("sign_type", sign_type);
				// This requires LeidaActivity.instance to be non-null when the button is pressed.
				// Finishing it and this activity around the start call leaves neither one in the
				// back stack behind ATestPhotoActivity.
				LeidaActivity.instance.finish();
				startActivity(intent);
				QiandaoActivity.this.finish();
				break;

			default:
				break;
			}

		}
	};
}
