/*
 * Loads the user's bill entries page by page into a pull-to-refresh list. requetData posts solo,
 * token and the current page, and each successful response is parsed into BillData rows appended
 * to listtask before the adapter is refilled from it. A pull-down resets page to 1 and clears
 * listtask before reloading, while a pull-up asks for the next page. page, type and listtask are
 * shared between the refresh listeners and the asynchronous callback.
 */
package com.welnotra.cn.ui.activity.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.BillData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.MyBillAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看账单
 *
 */
public class BillActivity extends BaseActivity {

	private MyBillAdapter adapter;
	/**
	 * Holds every row loaded since the last pull-down, in page order, so a load-more of page 2
	 * keeps the page 1 rows ahead of it.
	 */
	private ArrayList<BillData> listtask = new ArrayList<BillData>();
	/**
	 * One-based page number, sent as its decimal string; for example 3 is sent as "3".
	 */
	private int page = 1;
	private PullToRefreshListView pullToListview;
	/**
	 * "2" marks a pull-down refresh, "1" a load-more; it stays null until the first pull. Either
	 * way the adapter's rows are replaced by the whole of listtask.
	 */
	private String type;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_pulltorefresh_listview);
	}

	@Override
	protected void initViews() {
		super.initViews();
		pullToListview = (PullToRefreshListView) findViewById(R.id.public_PullToRefreshListView);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle("账单");
		adapter = new MyBillAdapter(this);
		// BOTH enables pull-down refresh and pull-up load-more on the same list.
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		pullToListview.setAdapter(adapter);
		requetData();
		// requetData returns before its response arrives, so listtask is still empty here; rows
		// appear only when the callback fills it and refreshes the adapter.
		adapter.addDataBottom(listtask, false);
		adapter.notifyDataSetChanged();
		
		pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(BillActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 显示最后更新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				page = 1;
				type = "2";
				// Clearing before the request keeps the new page 1 from being appended after the
				// old rows; if the request fails, listtask stays empty and page stays at 1.
				listtask.clear();
				requetData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page advances before the request, and it is rolled back if the request
				// fails. Example: a failed load of page 3 means the next pull asks for page 3 again.
				page++;
				type = "1";
				requetData();
			}
		});
	}

	private void requetData() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5 * 1000);
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("solo", Share.getString(this, GloableoKey.Solo));
		maps.put("token", Share.getString(this, GloableoKey.token));
		maps.put("page", new StringBuilder(String.valueOf(page)).toString());
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");

		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SoloBill, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String data1 = responseInfo.result;
						String sideTrim = myRequest.sideTrim(data1, "\0");
						JSONArray object;
						infoEnterData entData;
						try {
							entData = JsonUtil.getJsonUtil(sideTrim,
									BillActivity.this);
							String code = entData.getCode();
							// With no code, no rows are added, but the pull spinner is still
							// stopped below.
							if (!TextUtils.isEmpty(code)) {
								if (Integer.parseInt(code) > 0) {
									String data = entData.getData();
									object = new JSONArray(data);
									// Each array element maps "name" to person and "info" to
									// state, and "time" is reformatted by TimeUtils before it is
									// stored.
									for (int i = 0; i < object.length(); i++) {
										JSONObject taskObject = object
												.optJSONObject(i);
										BillData taskData = new BillData();
										taskData.setTask(taskObject
												.optString("task"));
										taskData.setPerson(taskObject
												.optString("name"));
										taskData.setState(taskObject
												.optString("info"));
										taskData.setMoney(taskObject
												.optString("money"));
										taskData.setTime(TimeUtils
												.getyy_MM_dd_HH_mm(taskObject
														.optString("time")));
										taskData.setType(taskObject
												.optString("type"));
										listtask.add(taskData);
									}
									if ("2".equals(type)) {// 刷新
										adapter.addDataBottom(listtask, true);
									}else {
										adapter.addDataBottom(listtask, true);
									}
									adapter.notifyDataSetChanged();
								} else {
									toast(entData.getMessage());
								}
							}
							// The refresh indicator is stopped after every parsed response,
							// whether or not the server reported success.
							pullToListview.onRefreshComplete();
						} catch (JSONException e) {
							// If parsing fails partway through the array, the rows already added
							// stay in listtask but the adapter is not refreshed from them.
							e.printStackTrace();
							pullToListview.onRefreshComplete();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						DialogView.getInstance().dismiss();
						// Only a load-more has advanced page; a failed pull-down already reset it
						// to 1, so nothing is undone.
						if ("1".equals(type)) {
							page--;
						}
						pullToListview.onRefreshComplete();
					}
				});

	}
}
