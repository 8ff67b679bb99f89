/*
 * Lists the absent people for one sign record. The sign_id extra from the launching intent is
 * posted with the stored token to AppConfig.APP_SignNotsign, and each element of the returned data
 * array becomes an AbsenceEntity. The list and adapter are created before the request is sent, so
 * the callback only appends to the shared list and asks the adapter to redraw.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.welnotra.cn.bean.AbsenceEntity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.AbsenceAdapter;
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

/**
 * 未签(缺勤名单)
 * 
 */
public class AbsenceActivity extends BaseActivity {

	private ListView lv_absence;
	private AbsenceAdapter adapter;
	private TextView message_title;
	private Context mContext;
	/**
	 * Shared with the adapter built in initData; the callback appends to this same instance, so
	 * replacing it would leave the adapter showing the old list.
	 */
	private List<AbsenceEntity> list = new ArrayList<AbsenceEntity>();
	private String sign_id;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_absence);
		mContext = this;
		// Read before initData sends the request that posts it as the sign parameter;
		// getStringExtra gives null if the extra is absent.
		sign_id = getIntent().getStringExtra("sign_id");
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		lv_absence = (ListView) findViewById(R.id.lv_absence);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.absencelist);
		adapter = new AbsenceAdapter(this, list);
		lv_absence.setAdapter(adapter);
		// Runs after the adapter is attached, so the empty list shows until the response arrives.
		requestData();
	}

	/**
	 * 请求未签，获取缺勤名单
	 */
	private void requestData() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		maps.put("sign", sign_id);
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		// Sets the cache expiry for this HttpUtils instance to 5000 ms (1000 * 5).
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppConfig.APP_SignNotsign, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						DialogView.getInstance().dismiss();
						String result = myRequest.sideTrim(info.result, "\0");

						try {
							infoEnterData infoEnterData = JsonUtil
									.getJsonUtil(result,
											mContext);
							String strgetinfo = infoEnterData.getData();
							String code = infoEnterData.getCode();
							// Rows are added only when the code is "291" and the data string is
							// non-empty; any other code toasts the server message instead.
							if ("291".equals(code)) {
								if (!TextUtils.isEmpty(strgetinfo)) {
									JSONArray absenceinfoarry = new JSONArray(
											strgetinfo);
									for (int i = 0; i < absenceinfoarry.length(); i++) {
										AbsenceEntity absenceinfo = new AbsenceEntity();
										JSONObject listjson = absenceinfoarry
												.getJSONObject(i);
										absenceinfo.setName(listjson
												.optString("name"));
										absenceinfo.setXueshengpic(listjson
												.optString("thumb"));
										absenceinfo.setZhuangtai(listjson
												.optString("state"));
										// Entries are appended to whatever the list already holds;
										// optString gives an empty string for a missing name,
										// thumb or state.
										list.add(absenceinfo);
									}
								}

							} else {
								toast(infoEnterData.getMessage());
							}
							// Runs in both branches, so a response with another code still
							// refreshes the unchanged list.
							adapter.notifyDataSetChanged();

						} catch (JSONException e) {
							// A malformed array ends the loop early; rows added before the error
							// stay in the list, but the adapter is not notified.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only the loading dialog is closed; no message is shown and the list
						// stays as it was.
						DialogView.getInstance().dismiss();

					}
				});
	}

}
