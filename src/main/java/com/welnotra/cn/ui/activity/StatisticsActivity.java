/*
 * Shows one class's attendance statistics for a chosen category and reloads them when another
 * category is tapped. initData reads the class id and name from the intent, binds the list to
 * BanjixiangqingAdapter and sends the first request with type 1. Each tap on a category label sets
 * type and calls asyncData. asyncData maps type to a "field" value and posts it, with the class id
 * and token, to AppConfig.APP_CLASSSTATISTICS. A reply with code 290 replaces the list contents.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.ClassStatBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.BanjixiangqingAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class StatisticsActivity extends BaseActivity {
	private TextView tv_banji, tv_xueqi, tv_qingjia, tv_chidao, tv_zaotui,
			tv_kuangke;
	private ImageView iv_xiala;
	/**
	 * Selected category, 1 to 4; asyncData turns it into the field parameter, and any other value
	 * sends no field.
	 */
	private int type;
	private ListView lv_banji;
	private BanjixiangqingAdapter adapter;
	/**
	 * Created once and passed to the adapter; replies change this instance in place instead of
	 * replacing it.
	 */
	private List<ClassStatBean> list = new ArrayList<ClassStatBean>();
	private String clas_id;
	private String cls_name;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_banjiqingkuang);
	}

	@Override
	protected void initViews() {
		super.initViews();
		iv_xiala = (ImageView) findViewById(R.id.iv_xiala);
		tv_banji = (TextView) findViewById(R.id.tv_banji);
		tv_xueqi = (TextView) findViewById(R.id.tv_xueqi);
		tv_qingjia = (TextView) findViewById(R.id.tv_qingjia);
		tv_chidao = (TextView) findViewById(R.id.tv_chidao);
		tv_zaotui = (TextView) findViewById(R.id.tv_zaotui);
		tv_kuangke = (TextView) findViewById(R.id.tv_kuangke);
		lv_banji = (ListView) findViewById(R.id.lv_banjixiangqing);
	}

	@Override
	protected void initData() {
		super.initData();
		clas_id = getIntent().getStringExtra("clas_id");
		cls_name = getIntent().getStringExtra("cls_name");
		adapter = new BanjixiangqingAdapter(this, list);
		lv_banji.setAdapter(adapter);
		// Starts on category 1, so the first load uses the "leave" field.
		type = 1;
		tv_banji.setText(cls_name);
		iv_xiala.setOnClickListener(listener);
		tv_qingjia.setOnClickListener(listener);
		tv_chidao.setOnClickListener(listener);
		tv_zaotui.setOnClickListener(listener);
		tv_kuangke.setOnClickListener(listener);
		asyncData();
	}

	/**
	 * All four category labels and iv_xiala share this listener; only the four labels have cases
	 * that change type and reload.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_qingjia:
				type = 1;
				asyncData();
				break;
			case R.id.tv_chidao:
				type = 2;
				asyncData();
				break;
			case R.id.tv_zaotui:
				type = 3;
				asyncData();
				break;
			case R.id.tv_kuangke:
				type = 4;
				asyncData();
				break;
			default:
				break;
			}

		}
	};

	private void asyncData() {
		Map<String, String> mpas = new HashMap<String, String>();
		// Mapping: 1 is leave, 2 is late, 3 is early and 4 is truant. For example, tapping
		// tv_chidao sets type 2, so the request carries field=late.
		switch (type) {
		case 1:
			mpas.put("field", "leave");
			break;
		case 2:
			mpas.put("field", "late");

			break;
		case 3:
			mpas.put("field", "early");

			break;
		case 4:
			mpas.put("field", "truant");
			break;

		default:
			break;
		}
		// clas_id comes from the intent extra read in initData and is sent with every category
		// request.
		mpas.put("classes", clas_id);
		mpas.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), mpas, "1");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000L);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_CLASSSTATISTICS, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String strtrim = myRequest.sideTrim(responseInfo.result,
								"\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									strtrim, getApplicationContext());
							// Only code 290 counts as success. The server message is shown in both
							// branches, and on any other code the previous rows stay on screen.
							if (enterData.getCode().equals("290")) {
								toast(enterData.getMessage());
								// Old rows are cleared and the parsed rows appended to the same
								// list, then the adapter is notified so the ListView redraws.
								list.clear();
								String strdata = enterData.getData();
								List<ClassStatBean> classStatBeans = JsonUtil.jsonClassstate(strdata);
								list.addAll(classStatBeans);
								adapter.notifyDataSetChanged();
							} else {
								toast(enterData.getMessage());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error,
							String errrorStr) {
					}
				});

	}
}
