/*
 * Shows the about screen: the version label joins a fixed prefix with the value from
 * TOPackage.getVersionName, and two rows open other screens. One row opens GuideActivity with a
 * type extra of "1"; the other opens AUnionAct with a page path and a title extra, and each launch
 * uses the same right-to-left slide.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.potential.AUnionAct;
import com.welnotra.cn.utils.TOPackage;

/**
 * 
 * @Description: 关于页面
 */
public class AboutActivity extends BaseActivity {
	private TextView AU_tvVersion;// 版本号

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		// The base setup runs first, then the layout is set, so the findViewById calls below
		// resolve against layout_about_us.
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_about_us);
		setMSCtitle(R.string.about);
		AU_tvVersion = (TextView) findViewById(R.id.AU_tvVersion);
		AU_tvVersion.setText("全国高校" + "Version"
				+ TOPackage.getVersionName());

		findViewById(R.id.AU_linWelcome).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(AboutActivity.this,
								GuideActivity.class).putExtra("type", "1"));
						// Called right after startActivity so the slide applies to this launch.
						overridePendingTransition(R.anim.layout_r2l_in,
								R.anim.layout_r2l_out);
					}
				});
		findViewById(R.id.AU_linService).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(AboutActivity.this,
								AUnionAct.class).putExtra("path",
								"http://www.unicampus.example/dream/service.html").putExtra("title", "服务协议"));
						overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
					}
				});

	}
}
