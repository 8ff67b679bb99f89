/*
 * Shows a paged notification list with pull-up loading, a tappable banner driven by the server,
 * and a publish button for one user type. asyncData bumps page, posts uid and page, and on code
 * "311" appends the items, updates the banner from the returned link bean and ends the refresh.
 * initData loads page 1 and upData attaches the pull listener, which calls asyncData again for the
 * next page. The banner's click handler reads lickbean, which only a successful response sets.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.welnotra.cn.bean.NotifictionBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonNotification;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.NotificationAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.notifictionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * @class describe 通知
 */
public class NotificationActivity extends BaseActivity {
	private PullToRefreshListView lv_tongzhi;
	private NotificationAdapter adapter;
	private TextView notification_tv_release;
	private TextView message_title;
	private List<NotifictionBean> list = new ArrayList<NotifictionBean>();
	/**
	 * Last requested page number; it starts at 0 in setContentView, so the first request asks for
	 * page 1.
	 */
	private int page;// 页数
	/**
	 * Bean from the latest successful response, holding the banner's open flag, text and link.
	 */
	private NotifictionBean lickbean;
	private RelativeLayout tz_rl_msg;// 顶部提示信息
	private TextView tz_tv_msg;// 顶部提示信息
	/***** 获取用户类型 *****/
	private String usertype;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_notification);
		page = 0;
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		lv_tongzhi = (PullToRefreshListView) findViewById(R.id.lv_tongzhi);
		// Only pull-up is enabled, so each gesture loads the next page and never reloads from the
		// start.
		lv_tongzhi.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		// The adapter wraps list directly, so appended items show after notifyDataSetChanged.
		adapter = new NotificationAdapter(NotificationActivity.this, list);
		notification_tv_release = (TextView) findViewById(R.id.notification_tv_release);
		tz_rl_msg = (RelativeLayout) findViewById(R.id.tz_rl_msg);
		tz_tv_msg = (TextView) findViewById(R.id.tz_tv_msg);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		notification_tv_release.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NotificationActivity.this,
						sendnotificationActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.layout_r2l_in,
						R.anim.layout_r2l_out);
			}
		});
		tz_rl_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 根据获取的link 跳转到webview
				String link = lickbean.getLink();
				Intent intent = new Intent(NotificationActivity.this,
						webViewActivity.class);
				intent.putExtra("link", link);
				startActivity(intent);
			}
		});
		// 获取用户类型
		usertype = Share.getString(getApplicationContext(),
				GloableoKey.UserType);
		// The publish button is shown only for user type "3"; types "1" and "2" hide it, and any
		// other value keeps the layout's default visibility.
		if ("3".equals(usertype)) {
			notification_tv_release.setVisibility(View.VISIBLE);
		} else if ("2".equals(usertype)) {
			notification_tv_release.setVisibility(View.GONE);
		} else if ("1".equals(usertype)) {
			notification_tv_release.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.notification);
		// 异步数据
		asyncData();
		// 上拉加载
		upData();
	}

	/**
	 * 异步请求数据
	 */
	private void asyncData() {
		// Incremented before each request and taken back if it fails, so the next pull retries it.
		page = page + 1;
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("uid", Share.getString(getApplicationContext(),
				GloableoKey.UserID));
		// Sent as a string, e.g. page 2 → "2".
		maps.put("page", page + "");
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_NOTIFICTION, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String mytrim = myRequest.sideTrim(
									responseInfo.result, "\0");
							infoEnterData enterData = JsonUtil.getJsonUtil(
									mytrim, getApplicationContext());
							String code = enterData.getCode();
							// "311" means a page of data arrived and "-311" means there are no
							// more pages. Any other code takes the page back and ends the
							// refresh.
							if (code.equals("311")) {
								String data = enterData.getData();
								notifictionUtil util = JsonNotification
										.JsonUtilNotifi(data);

								lickbean = util.getBean();

								// An "open" value of "1" shows the banner with its info text;
								// anything else hides it.
								if (lickbean.getOpen().equals("1")) {
									tz_rl_msg.setVisibility(View.VISIBLE);
									tz_tv_msg.setText(lickbean.getInfo());
								} else {
									tz_rl_msg.setVisibility(View.GONE);
								}

								List<NotifictionBean> listNotis = util
										.getListnotis();
								// Pages accumulate: after pages 1 and 2, list holds both.
								list.addAll(listNotis);
								lv_tongzhi.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								lv_tongzhi.onRefreshComplete();
							} else if (code.equals("-311")) {
								// page is not taken back here, e.g. page 3 returns "-311", page
								// stays 3 and the next pull asks for page 4.
								toast("没有更多数据");
								lv_tongzhi.onRefreshComplete();
							} else {
								page = page - 1;
								lv_tongzhi.onRefreshComplete();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure is treated like an unknown code: the page is taken
							// back so the next pull retries it.
							page = page - 1;
							lv_tongzhi.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure also takes the page back and ends the refresh
						// indicator.
						page = page - 1;
						lv_tongzhi.onRefreshComplete();
					}
				});
	}

	/**
	 * 上拉加载
	 */
	private void upData() {
		lv_tongzhi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull-up asks for the page after the last one requested.
				asyncData();
			}
		});
	}
}
