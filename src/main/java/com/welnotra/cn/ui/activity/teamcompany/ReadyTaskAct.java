/*
 * Shows one of several task screens, chosen by the intent's "state" extra, and in the default case
 * loads a paged task list. States "1" to "4" only set a title and show the message bar. Any other
 * value, including a missing extra, hides that bar and sets up the list. The list case requests
 * page page1 through requestTask. Each pull-up advances page1 and appends the new page's tasks to
 * listtask, which the single shared adapter displays.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.ReleaseTaskAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.utils.DialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待接任务
 * 
 */
public class ReadyTaskAct extends BaseActivity {

	private PullToRefreshListView pullToListview;
	private ArrayList<soloGoBean> listtask;
	private ReleaseTaskAdapter releaseTaskAdapter;
	/**
	 * The page number sent to the server; it starts at 1, goes up by one on each pull-up and goes
	 * down by one when a request fails.
	 */
	private int page1 = 1;
	private LinearLayout Lin_message;
	private String State;

	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_pulltorefresh_listview);
		State = getIntent().getStringExtra("state");
	}

	protected void initViews() {
		super.initViews();
		pullToListview = (PullToRefreshListView) findViewById(R.id.public_PullToRefreshListView);
		Lin_message = (LinearLayout) findViewById(R.id.Lin_message);
		// All four known states show Lin_message, and only an unknown or null state hides it.
		// Calling equals on the literal keeps a null State from throwing.
		if ("1".equals(State)) {
			Lin_message.setVisibility(View.VISIBLE);
		} else if ("2".equals(State)) {
			Lin_message.setVisibility(View.VISIBLE);
		} else if ("3".equals(State)) {
			Lin_message.setVisibility(View.VISIBLE);
		} else if ("4".equals(State)) {
			Lin_message.setVisibility(View.VISIBLE);
		} else {
			Lin_message.setVisibility(View.GONE);
		}
	}

	protected void initData() {
		super.initData();
		if ("1".equals(State)) {
			setMSCtitle("已接任务");
		} else if ("2".equals(State)) {
			setMSCtitle("我的任务");
		} else if ("3".equals(State)) {
			setMSCtitle("我的账户");
		} else if ("4".equals(State)) {
			setMSCtitle("公司账务");
		} else {
			setMSCtitle("待接任务");
			// The adapter wraps listtask itself, so later addAll calls on that list appear once
			// notifyDataSetChanged runs.
			listtask = new ArrayList<soloGoBean>();
			releaseTaskAdapter = new ReleaseTaskAdapter(this, listtask);
			// Only pulling up triggers a refresh, and that refresh is used to load the next page.
			pullToListview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			requestTask();
			pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				// 上拉加载下一页
				@Override
				public void onRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// The page is advanced before the request and is rolled back on failure, so a
					// failed page is asked for again on the next pull.
					page1++;
					requestTask();
				}
			});
		}

	}

	/**
	 * 请求待接任务列表
	 */
	private void requestTask() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		// Only the page number is sent, for example "2" after the first pull-up.
		maps.put("page", page1 + "");
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_solotasklist,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String strtrim = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData enterdata = JsonUtil.getJsonUtil(
									strtrim, ReadyTaskAct.this);
							String code = enterdata.getCode();
							// Every branch below ends with onRefreshComplete, so the pull
							// indicator is released whether or not data arrived.
							if (TextUtils.isEmpty(code)) {
								pullToListview.onRefreshComplete();
							} else {
								// Only code "504" is read as a task list. Any other non-empty code
								// just ends the refresh and leaves both the list and page1 as they
								// are.
								if (code.equals("504")) {
									String data = enterdata.getData();
									if (!TextUtils.isEmpty(data)) {
										JSONArray array = new JSONArray(data);
										ArrayList<soloGoBean> listsolos = new ArrayList<soloGoBean>();
										for (int i = 0; i < array.length(); i++) {
											JSONObject object = array
													.getJSONObject(i);
											soloGoBean solobean = new soloGoBean();
											solobean.setId(object
													.optString("id"));
											solobean.setLogo(object
													.optString("logo"));
											// The name field is filled from the "company" key,
											// whereas the listed-company screen reads "name".
											solobean.setName(object
													.optString("company"));
											solobean.setPay(object
													.optString("pay"));
											solobean.setTitle(object
													.optString("title"));
											solobean.setAddress(object
													.optString("address"));
											solobean.setNumber(object
													.optString("number"));
											solobean.setDate(object
													.optString("date"));
											solobean.setClick(object
													.optString("click"));
											listsolos.add(solobean);
										}
										// The same adapter is set again on each success and the
										// new page is appended, so page 1 with 10 tasks followed
										// by page 2 with 8 tasks gives 18 rows.
										pullToListview
												.setAdapter(releaseTaskAdapter);
										listtask.addAll(listsolos);
										releaseTaskAdapter
												.notifyDataSetChanged();
									}

									pullToListview.onRefreshComplete();
								} else {
									pullToListview.onRefreshComplete();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							pullToListview.onRefreshComplete();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						page1--;
						DialogView.getInstance().dismiss();
						pullToListview.onRefreshComplete();
					}
				});
	}

}
