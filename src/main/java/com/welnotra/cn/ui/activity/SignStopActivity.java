/*
 * Shows the attendance summary of one sign-in session by fetching its result from the server and
 * filling an expandable list plus three totals. The session id arrives as the "sign_id" intent
 * extra in setContentView. initViews binds the widgets, and initData starts stopSign. The callback
 * of stopSign parses five JSON arrays into per-category lists and counters. The lists, counters,
 * group labels and the adapter are all filled inside that callback, so the list stays empty until
 * a response with code "241" arrives.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.SignStopData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.SignStopAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignStopActivity extends BaseActivity{

	private ExpandableListView lv_sign;
	private SignStopAdapter adapter;
	
	private TextView tv_all;
	private TextView tv_sign;
	private TextView tv_attendance_rate;

	/**
	 * One group is appended for each of the five keys, in the same order as group.
	 */
	private List<List<SignStopData>> list=new ArrayList<List<SignStopData>>();
	private List<SignStopData> listsign = new ArrayList<SignStopData>();
	private List<SignStopData> listlate = new ArrayList<SignStopData>();
	private List<SignStopData> listleave = new ArrayList<SignStopData>();
	private List<SignStopData> listearly = new ArrayList<SignStopData>();
	private List<SignStopData> listtruant = new ArrayList<SignStopData>();
	
	private  String[] group=new String[5];
	private String sign_id;
	/**
	 * Each counter is incremented once per parsed entry, next to the add on the matching list, so
	 * it equals that list's size; the counters become the group labels and feed the three totals.
	 */
	private int iearly;
	private int ilate;
	private int ileave;
	private int isign;
	private int itruant;
	
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_signstop);
		
		Bundle bundle=this.getIntent().getExtras();
		// This id is later posted as the "sign" parameter of the request.
		sign_id=bundle.getString("sign_id");
	}
	private TextView message_title;
	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		lv_sign=(ExpandableListView) findViewById(R.id.stop_lv_sign);
		tv_all=(TextView) findViewById(R.id.stop_tv_all);
		tv_sign=(TextView) findViewById(R.id.stop_tv_sign);
		tv_attendance_rate=(TextView) findViewById(R.id.stop_tv_attendance_rate);
		
	}

	@Override
	protected void initListeners() {
		super.initListeners();


	}

	@Override
	protected void initData() {
		super.initData();

		message_title.setText(R.string.sign_count);

		stopSign();

	}
	/**
	 * Posts the stored token and sign_id to the sign-clearing endpoint; all parsing and screen
	 * filling happen later, inside the asynchronous callback.
	 */
	private void stopSign(){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token",
				Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("sign", sign_id);

		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");

		HttpUtils httpUtils = new HttpUtils();
		// Sets a 5000 ms cache expiry on this HttpUtils instance only.
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.App_SignClearing,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("////////", "-----------------");
						// The raw result goes through myRequest.sideTrim with a NUL string before
						// JSON parsing.
						String res = myRequest.sideTrim(arg0.result, "\0");
						try {
							infoEnterData information = JsonUtil.getJsonUtil(
									res, getApplicationContext());
							String code = information.getCode();
							String msg = information.getMessage();
							String data = information.getData();
							// An empty code ends the callback with no feedback; "241" is the only
							// code that fills the screen, and any other code shows the server
							// message as a toast.
							if (!code.isEmpty()) {
								if ("241".equals(code)) {
									JSONObject json = new JSONObject(data);
									//truant
									if (!TextUtils.isEmpty(json.getString("truant"))) {
										JSONArray tArray = json.getJSONArray("truant");
										for (int i = 0; i < tArray.length(); i++) {

											JSONObject data2 = tArray
													.getJSONObject(i);

											SignStopData entity = new SignStopData();

											// optString yields an empty string for a missing name
											// or user_avatar instead of throwing.
											entity.setName(data2.optString("name"));
											entity.setPic(data2
													.optString("user_avatar"));
											listtruant.add(entity);
											itruant++;
										}




									}
									// Added even when the value was empty, which keeps each list
									// index matched to the same index in group.
									list.add(listtruant);
									//late
									if (!TextUtils.isEmpty(json.getString("late"))) {
										JSONArray rArray = json.getJSONArray("late");
										for (int i = 0; i < rArray.length(); i++) {

											JSONObject data2 = rArray
													.getJSONObject(i);

											SignStopData entity = new SignStopData();

											entity.setName(data2.optString("name"));
											entity.setPic(data2
													.optString("user_avatar"));
											listlate.add(entity);
											ilate++;
										}

									}
									list.add(listlate);
									//early
									if (!TextUtils.isEmpty(json.getString("early"))) {
										JSONArray oArray = json.getJSONArray("early");
										for (int i = 0; i < oArray.length(); i++) {

											JSONObject data2 = oArray
													.getJSONObject(i);

											SignStopData entity = new SignStopData();

											entity.setName(data2.optString("name"));
											entity.setPic(data2.optString("user_avatar"));
											listearly.add(entity);
											iearly++;
										}

									}
									list.add(listearly);
									//leave
									if (!TextUtils.isEmpty(json.getString("leave"))) {
										JSONArray yArray = json.getJSONArray("leave");
										for (int i = 0; i < yArray.length(); i++) {

											JSONObject data2 = yArray
													.getJSONObject(i);

											SignStopData entity = new SignStopData();

											entity.setName(data2.optString("name"));
											entity.setPic(data2.optString("user_avatar"));

											listleave.add(entity);
											ileave++;
										}

									}
									list.add(listleave);
									//sign
									if (!TextUtils.isEmpty(json.getString("sign"))) {
										JSONArray uArray = json.getJSONArray("sign");
										for (int i = 0; i < uArray.length(); i++) {

											JSONObject data2 = uArray
													.getJSONObject(i);

											SignStopData entity = new SignStopData();

											entity.setName(data2.optString("name"));
											entity.setPic(data2.optString("user_avatar"));

											listsign.add(entity);
											isign++;
										}

									}
									list.add(listsign);

									group[0]=itruant+"";
									group[1]=ilate+"";
									group[2]=iearly+"";
									group[3]=ileave+"";
									group[4]=isign+"";

									int all=isign+ilate+iearly+ileave+itruant;
									// Attendance counts signed, late and early people, while leave
									// and truant are excluded. Example: sign 30, late 5, early 2,
									// leave 3 and truant 10 give all 50 and chu 37.
									int chu=isign+ilate+iearly;
									tv_all.setText("总人数 "+all);
									tv_sign.setText("出勤人数 "+chu);

									NumberFormat percent = NumberFormat.getPercentInstance();
									percent.setMinimumFractionDigits(2);//设置保留2位小数


									double a=1.0*chu;
									double b=1.0*all;
									// With the example, 37.0/50.0 = 0.74, shown as a percentage
									// with at least two decimals, such as 74.00%. If all five
									// arrays are empty, 0.0/0.0 is NaN, and NaN is what gets
									// formatted.
									tv_attendance_rate.setText("出勤率 "+ percent.format(a/b));

									// The adapter gets the five groups together with all five
									// labels.
									adapter=new SignStopAdapter(SignStopActivity.this, list, group);
									lv_sign.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} else {
									ToastUtil.showShortToast(
											getApplicationContext(), msg);
								}

							}
						} catch (JSONException e) {
							// Parse errors are caught here, after some lists or counters may
							// already have been filled, and the adapter is then never set.
							e.printStackTrace();
							ToastUtil.showShortToast(getApplicationContext(),
									"数据格式错误");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure is only logged; the views stay empty and the user gets
						// no message.
						Log.e("////////", "****");
					}
				});
	}
}
