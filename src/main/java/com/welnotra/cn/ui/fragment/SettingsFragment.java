/*
 * Runs as an activity that shows a paged list of schools fetched by POST, and lets the user pull
 * up to load more. initData binds the views, sets page to 0, sends the first request and then
 * registers the pull-up listener. Each response is parsed into entities that are appended to the
 * list behind the adapter, so pages pile up rather than replace each other. Tapping the header
 * icon opens another activity. The page counter is the state that requests and their callbacks
 * share.
 */
package com.welnotra.cn.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.welnotra.cn.bean.ZuiSchoolEntity;
import com.welnotra.cn.ui.activity.XiaoMingChaXunActivity;
import com.welnotra.cn.ui.adapter.ZuiSchoolAdapter;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Activity {
	
	private PullToRefreshListView lv_school;
	private ImageView iv_school;
	private TextView message_title;
	private List<ZuiSchoolEntity> list = new ArrayList<ZuiSchoolEntity>();
	private ZuiSchoolAdapter adapter;
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_conversation_settings);
		initData();
	}

	/**
	 * Finishes the activity; the View parameter lets a layout bind it as an onClick handler.
	 */
	public void back(View V) {
		finish();
	}

	public void initData() {
		lv_school = (PullToRefreshListView) findViewById(R.id.lv_school);
		message_title = (TextView) findViewById(R.id.tv_systemTitle);
		message_title.setText("查询学校");
		iv_school = (ImageView) findViewById(R.id.tv_new_contact);
		iv_school.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SettingsFragment.this,XiaoMingChaXunActivity.class);
				startActivity(intent);
			}
		});
		// Only pull-up is enabled, so the list grows page by page and is never cleared by a
		// pull-down.
		lv_school.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		adapter = new ZuiSchoolAdapter(SettingsFragment.this, list);
		lv_school.setAdapter(adapter);
		page = 0;
		asyncData();
		// Registers the pull-up listener, so each pull-up calls asyncData and asks for the next
		// page.
		upData();
	}

	/**
	 * Each call moves page forward before sending. Because initData sets page to 0, the first
	 * request asks for page 1, and every pull-up after that asks for the next page. A failed
	 * request gives its page number back, so the next pull-up asks for it again.
	 */
	private void asyncData() {
		page=page+1;
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5*1000);
		RequestParams params = new RequestParams();

		try {
			params.addBodyParameter("page", page+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://www.school-list.example/xiaoyuan/e/indexs/index.php", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String results = responseInfo.result;
				// 返回长度为5时表示没有更多数据
				if (results.length() == 5) {
					ToastUtil.showShortToast(SettingsFragment.this, "没有更多数据");
					lv_school.onRefreshComplete();
					return;
				} else {
					JSONArray array;
					try {
						array = new JSONArray(results);
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							ZuiSchoolEntity zui = new ZuiSchoolEntity();
							// getString throws JSONException if any of these four keys is missing,
							// which ends the loop; items already added stay in the list, but the
							// adapter is not notified in that path.
							zui.schoolPic = item.getString("titlepic");
							zui.flag = item.getString("flag");
							zui.schoolName = item.getString("title");
							zui.jianjie = item.getString("resume");
							list.add(zui);
						}
						adapter.notifyDataSetChanged();
						lv_school.onRefreshComplete();
					} catch (JSONException e) {
						e.printStackTrace();
						lv_school.onRefreshComplete();
					}
			
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Example: if a second pull-up asked for page 3 and failed, page goes back to 2,
				// so the next pull-up asks for 3 again.
				page = page - 1;
				ToastUtil.showShortToast(SettingsFragment.this, "网络错误，请重试");
				lv_school.onRefreshComplete();
			}
		});
	}

	private void upData() {
		lv_school.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				asyncData();
			}
		});
	}
}
