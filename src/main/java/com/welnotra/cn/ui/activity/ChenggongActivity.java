/*
 * Shows a success screen whose image depends on the intent's "type" extra, with a cancel text that
 * closes it. initNet also passes true to BaseActivity's setNotOkNet after the base setup runs.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class ChenggongActivity extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_chenggong);
		// Only the exact value "2" selects the registration image; any other value, or a missing
		// extra (null), falls back to the sign-in image.
		final String type = getIntent().getStringExtra("type");
		TextView cg_tv_quxiao = (TextView) findViewById(R.id.cg_tv_quxiao);
		ImageView cg_iv_chenggong = (ImageView) findViewById(R.id.cg_iv_chenggong);
		cg_tv_quxiao.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				ChenggongActivity.this.finish();
			}
		});
		
		if("2".equals(type)){
			// 注册成功，显示注册成功图片
			cg_iv_chenggong.setImageResource(R.drawable.zhucechenggong);
		}else{
			// 签到成功，显示签到成功图片
			cg_iv_chenggong.setImageResource(R.drawable.qiandaochenggong);
		}
		
	}
	
	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}
	

}
