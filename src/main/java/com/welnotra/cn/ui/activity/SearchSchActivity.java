/*
 * Searches schools by the trimmed name together with the saved token, and fills the list from the
 * data array of the reply. search takes a View so it fits a layout click handler, and initData
 * calls it once at start. A tapped row returns its id and name to the caller as "sch_id" and
 * "sch_name" with RESULT_OK, and the screen closes.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.School;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.SearchSchAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * School picker: finds schools by name; the one tapped goes back as "sch_id" and "sch_name".
 */
public class SearchSchActivity extends BaseActivity {
	private EditText ss_ed_name;
	private SearchSchAdapter adapter;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_searchsch);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setMSCtitle(getString(R.string.choose_school));
		ss_ed_name = (EditText) findViewById(R.id.ss_ed_name);
		ListView listView = (ListView) findViewById(R.id.ss_listview);
		// The adapter owns the result list; taps read rows back through adapter.getData().
		adapter = new SearchSchAdapter(this, new ArrayList<School>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter's data, which is what the list shows.
				School school = adapter.getData().get(position);
				setResult(RESULT_OK, new Intent().putExtra("sch_id", school.getSchool_id())
						.putExtra("sch_name", school.getSchool_name()));
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// search never reads its View argument, so null is passed.
		search(null);
	}

	public void search(View view) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(this, GloableoKey.token));
		// Trimmed, so a field holding only spaces sends an empty name.
		maps.put("name", ss_ed_name.getText().toString().trim());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, AppConfig.APP_School,
				myRequest.MyRequestParams(this, maps, "1"), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									myRequest.sideTrim(responseInfo.result, "\0"), SearchSchActivity.this);
							// Any code other than "133" shows the server's message and leaves the
							// current list as it is.
							if (!"133".equals(enterData.getCode())) {
								toast(enterData.getMessage());
								return;
							}
							List<School> list = new ArrayList<School>();
							JSONArray array = new JSONArray(enterData.getData());
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								School school = new School();
								// optString does not throw on a missing key, so an incomplete
								// entry still becomes a row.
								school.setSchool_id(obj.optString("id"));
								school.setSchool_name(obj.optString("name"));
								list.add(school);
							}
							adapter.addData(list, true);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							toast(AppConfig.NULL_MESSAGE_EXCEPTION);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						toast(AppConfig.SOCKET_EXCEPTION);
					}
				});
	}
}
