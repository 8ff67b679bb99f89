/*
 * Shows the signed-in user's custom sign-in history as a list. initViews binds the views and wraps
 * the shared `lists` in the adapter, and initData then sets the title and calls network. network
 * posts the stored token. It turns each element of the returned JSON array into a record bean,
 * appends it to `lists`, and tells the adapter to redraw. While the request runs, a loading dialog
 * is shown on `instance`, so setContentView must have set that field before network runs.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.welnotra.cn.bean.custormsignrecordlistbean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.CustormListAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 自定义签到主
 */
public class customSignRecordActivity extends BaseActivity {
	private TextView message_title, tv_release;
	private ListView customsign_listview;
	private CustormListAdapter adaptre;
	private LinearLayout Lin_message;
	/**
	 * The adapter holds this same list object, so records appended in onSuccess show up once
	 * notifyDataSetChanged is called; nothing here clears it.
	 */
	private List<custormsignrecordlistbean> lists = new ArrayList<>();
	private customSignRecordActivity instance = null;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activiycustomsignrecord);
		// The dialog in network uses this reference as its context.
		instance = this;
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		customsign_listview = (ListView) findViewById(R.id.customsign_listview);
		Lin_message = (LinearLayout) findViewById(R.id.Lin_message);
		// The adapter is handed the list itself rather than a copy, which is what lets later
		// appends reach the ListView.
		adaptre = new CustormListAdapter(this, lists);
		customsign_listview.setAdapter(adaptre);
		tv_release = (TextView) findViewById(R.id.tv_release);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText("自定义签到记录");
		network();
	}

	// 请求签到历史记录网络
	private void network() {

		HttpUtils http = new HttpUtils();
		// The dialog is dismissed in both onSuccess and onFailure, so it closes whichever way the
		// request ends.
		DialogView.getInstance().dialogshow(instance);
		// 设置从缓存中读取
		http.configCurrentHttpCacheExpiry(5 * 1000);
		Map<String, String> maps = new HashMap<String, String>();

		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		// The single token entry and the literal "1" are handed to myRequest, which builds the
		// POST parameters.
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SIGNACTIVESIGNLIST, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
				infoEnterData enterData;
				try {
					enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
					String code = enterData.getCode();
					if (!TextUtils.isEmpty(code)) {
						// Only code "357" is read as a list result; any other non-empty code shows
						// the server's message, and an empty code does nothing.
						if (code.equals("357")) {
							String strdata = enterData.getData();

							// Empty data shows the Lin_message panel instead of filling the list.
							if (!TextUtils.isEmpty(strdata)) {
								JSONArray array = new JSONArray(strdata);

								for (int i = 0; i < array.length(); i++) {
									JSONObject json = array.getJSONObject(i);
									custormsignrecordlistbean custormsignrecordlist = new custormsignrecordlistbean();
									// optString returns an empty string for a missing key, so an
									// incomplete record still produces a bean instead of throwing.
									String time = json.optString("time");
									custormsignrecordlist.setTime(time);
									String start = json.optString("start");
									custormsignrecordlist.setStart(start);
									String end = json.optString("end");
									custormsignrecordlist.setEnd(end);
									String count = json.optString("count");
									custormsignrecordlist.setCount(count);
									String sign = json.optString("sign");
									custormsignrecordlist.setSign(sign);
									String theme = json.optString("theme");
									custormsignrecordlist.setTheme(theme);
									lists.add(custormsignrecordlist);
								}

								adaptre.notifyDataSetChanged();
							}else {
								Lin_message.setVisibility(View.VISIBLE);
							}
						} else {
							toast(enterData.getMessage());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();
			}
		});
	}

}
