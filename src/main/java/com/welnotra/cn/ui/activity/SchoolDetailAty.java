/*
 * Shows a school detail page made of a WebView map, a non-scrolling list of sample news items and
 * six text links that each open another screen. initViews finds the views and routes their clicks
 * to onClick, which starts FullScreenAty with a url extra or one of five detail activities.
 * initData first configures and loads the map through detailMap and initWebView, then builds
 * fifteen sample SchoolInfoData entries for SchoolInformationAdapter.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.SchoolInfoData;
import com.welnotra.cn.ui.adapter.SchoolInformationAdapter;
import com.welnotra.cn.ui.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 学校详情界面
 */
public class SchoolDetailAty extends BaseActivity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private TextView tvFee, tvScenery, tvCharacteristic;// 学费，学校风景
	private NoScrollListview asdLvList;
	private WebView sdaWvSchoolmap;// 学校地图
	private TextView sdaTvFullscreen, asdTvExcellentteacher, asdTvOrganization; // 全屏查看；
	private List<SchoolInfoData> mList = new ArrayList<SchoolInfoData>();
	private SchoolInformationAdapter mAdapter;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_schooldetail);
	}

	@Override
	protected void initViews() {
		super.initViews();
		tvFee = (TextView) findViewById(R.id.asd_tv_fee);
		tvScenery = (TextView) findViewById(R.id.asd_tv_scenery);
		tvCharacteristic = (TextView) findViewById(R.id.asd_tv_characteristic);
		asdLvList = (NoScrollListview) findViewById(R.id.asd_lv_list);
		sdaWvSchoolmap = (WebView) findViewById(R.id.sda_wv_schoolmap);
		sdaTvFullscreen = (TextView) findViewById(R.id.sda_tv_fullscreen);
		asdTvExcellentteacher = (TextView) findViewById(R.id.asd_tv_excellentteacher);
		asdTvOrganization = (TextView) findViewById(R.id.asd_tv_organization);
		tvFee.setOnClickListener(this);
		tvScenery.setOnClickListener(this);
		tvCharacteristic.setOnClickListener(this);
		sdaTvFullscreen.setOnClickListener(this);
		asdTvExcellentteacher.setOnClickListener(this);
		asdTvOrganization.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the fullscreen link passes data, the page address under the "url" key; the other
		// cases start their screens with no extras.
		case R.id.sda_tv_fullscreen:
			Intent intent = new Intent(SchoolDetailAty.this,
					FullScreenAty.class);
			intent.putExtra("url", "http://www.baidu.com");
			startActivity(intent);
			break;
		case R.id.asd_tv_characteristic:
			Intent intent2 = new Intent(SchoolDetailAty.this,
					SchoolCharacteristicAty.class);
			startActivity(intent2);
			break;
		case R.id.asd_tv_excellentteacher:
			Intent intent3 = new Intent(SchoolDetailAty.this,
					SchoolExcellentTeacherAty.class);
			startActivity(intent3);
			break;
		case R.id.asd_tv_fee:
			Intent intent4 = new Intent(SchoolDetailAty.this,
					SchoolFeeAty.class);
			startActivity(intent4);
			break;
		case R.id.asd_tv_scenery:
			Intent intent5 = new Intent(SchoolDetailAty.this,
					SchoolSeneryAty.class);
			startActivity(intent5);
			break;
		case R.id.asd_tv_organization:
			Intent intent6 = new Intent(SchoolDetailAty.this,
					MassOrganizationAty.class);
			startActivity(intent6);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		detailMap();
		// Builds 15 sample items whose time and title carry the loop index; only index 1 gets info
		// type "1", and all others get "0".
		for (int i = 0; i < 15; i++) {
			SchoolInfoData schoolInfoData = new SchoolInfoData();
			schoolInfoData.setInfoTime("2016年" + i + "月");
			schoolInfoData.setInfoTitle("第" + i + "次北大关于学生吃饭需要饭卡事情讨论");
			if (i == 1) {
				schoolInfoData.setInfoType("1");
			} else {
				schoolInfoData.setInfoType("0");
			}

			mList.add(schoolInfoData);
		}
		mAdapter = new SchoolInformationAdapter(this, mList);
		asdLvList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 详情地图
	 */
	private void detailMap() {

		// Settings are applied before loadUrl, so the first load already uses the JavaScript, zoom
		// and caching options.
		initWebView();
		sdaWvSchoolmap.loadUrl("http://www.baidu.com");

		// Loading the URL in the same view and returning true keeps link navigation inside this
		// WebView instead of handing it to another app.
		sdaWvSchoolmap.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}
		});
	}

	private void initWebView() {
		WebSettings webSettings = sdaWvSchoolmap.getSettings();
		webSettings.setJavaScriptEnabled(true);//这句话必须加，js才能用。
		// Wide viewport together with overview mode zooms the page out to fit the view's width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.supportMultipleWindows();
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		
		// Cache mode is set twice; the later LOAD_DEFAULT call replaces LOAD_CACHE_ELSE_NETWORK,
		// so pages follow normal HTTP caching rules.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		webSettings.setDatabaseEnabled(true); // ++++开启 database storage API 功能
  
		// The same directory string serves as both the web database path and the application cache
		// path.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "university";
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true); // +++++开启 Application Caches 功能
	}
}
