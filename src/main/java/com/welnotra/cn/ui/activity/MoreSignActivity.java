/*
 * Finds nearby sign-ins. It gets one location fix from the Baidu location client, posts the
 * coordinates and stored token to the sign-search endpoint, and fills the list adapter with the
 * parsed entries. initData sets up the adapter, the map SDK, a receiver for SDK permission and
 * network error broadcasts, and the location client. The first fix stops the client, sets located
 * and calls asyncData. The lifecycle methods stop the client on pause and restart it on resume
 * only while no fix has arrived, and onDestroy unregisters the receiver registered in initData.
 */
package com.welnotra.cn.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.signBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.MoreSignAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class describe 周边签到
 */
public class MoreSignActivity extends BaseActivity {

	/**
	 * Static reference to the latest instance, assigned in setContentView and passed to the
	 * adapter and the toast helper.
	 */
	public static MoreSignActivity mContext = null;
	private ListView MS_list;
	private MoreSignAdapter adapter;
	/**
	 * Accumulates parsed entries; each successful response appends to it and hands the whole list
	 * to the adapter.
	 */
	private List<signBean> lists = new ArrayList<signBean>();
	private TextView message_title;
	/****************** 百度地图 **********************/
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BaiduSDKReceiver mBaiduReceiver;
	LocationClient mLocClient;
	/****************** 百度地图 **********************/
	private String activearr;// 网络获取的集合数据
	private double lng;// 全局经度
	private double lat;// 全局纬度
	/**
	 * Set on the first fix; onResume reads it so it does not request location again.
	 */
	private boolean located;// 是否已获得定位

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_public_listview);
		mContext = this;
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		MS_list = (ListView) findViewById(R.id.MS_list);
	}

	@Override
	protected void initListeners() {
		super.initListeners();

	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.moresign);
		adapter = new MoreSignAdapter(mContext);
		MS_list.setAdapter(adapter);

		/****** 百度地图 *********/
		SDKInitializer.initialize(getApplicationContext());
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
		mBaiduReceiver = new BaiduSDKReceiver();
		// Registered here and unregistered in onDestroy; Android throws IllegalArgumentException
		// when unregistering a receiver that was never registered, so the two calls must stay
		// paired.
		registerReceiver(mBaiduReceiver, iFilter);

		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 是否打开GPS
		option.setCoorType("gcj02");// 设置坐标类型
		// Asks for a fix every 30 seconds, but the listener stops the client after the first one.
		option.setScanSpan(30 * 1000);
		option.setAddrType("all");// 设置地址信息，仅设置为“all”时有地址信息，默认无地址信息
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceivePoi(BDLocation arg0) {

			}

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// 接收数据
				lng = bdLocation.getLongitude();
				lat = bdLocation.getLatitude();
				located = true;
				// Stopping here makes the search run once; otherwise every scan would call
				// asyncData again and append duplicate entries to lists.
				mLocClient.stop();
				// 根据获得到的数据 异步请求网络数据
				asyncData();
			}
		});
		mLocClient.start();

		/****** 百度地图 *********/

	}

	/**
	 * 异步请求数据
	 * */
	private void asyncData() {
		Map<String, String> maps = new HashMap<String, String>();
		// Coordinates go out as decimal strings built by concatenation, e.g. 116.4 → "116.4".
		maps.put("lng", lng + "");
		maps.put("lat", lat + "");
		maps.put("token", Share.getString(getApplicationContext(),
				GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		HttpUtils httpUtils = new HttpUtils();
		// Responses for this HttpUtils instance are cached for 5000 ms.
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SIGNSEARCH, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String strtrim = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									strtrim, getApplicationContext());
							String code = enterData.getCode();
							String stedata = enterData.getData();
							// "220" marks success; any other code shows the server's message as a
							// short toast and leaves the list unchanged.
							if (code.equals("220")) {
								JSONObject object = new JSONObject(stedata);
								activearr = object.optString("active");
								// An absent or empty "active" field skips parsing and leaves the
								// list and adapter as they were.
								if (!TextUtils.isEmpty(activearr)) {
									JSONArray array = object
											.optJSONArray("active");
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonsign = array
												.getJSONObject(i);
										signBean signbean = new signBean();
										signbean.setVoice(jsonsign
												.optString("voice"));
										signbean.setThumb(jsonsign
												.optString("avatar"));
										signbean.setNumber(jsonsign
												.optString("number"));
										signbean.setName(jsonsign
												.optString("name"));
										signbean.setSign(jsonsign
												.optString("sign"));
										signbean.setType(jsonsign
												.optString("type"));
										// The server's "theme" field fills the course property,
										// and "avatar" fills thumb above.
										signbean.setCourse(jsonsign
												.optString("theme"));
										lists.add(signbean);
									}
									// Passes the whole accumulated list, not just this response's
									// entries.
									adapter.addDataToTop(lists, false);
									adapter.notifyDataSetChanged();
								}
							} else {
								ToastUtil.showShortToast(mContext,
										enterData.getMessage());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}

	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class BaiduSDKReceiver extends BroadcastReceiver {
		/**
		 * Both registered actions are matched, but neither branch acts, so SDK errors leave the
		 * screen unchanged.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			if (s
					.equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
			} else if (s
					.equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR)) {

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts only while located is false, so returning to the screen after a fix sends no
		// second request.
		if (mLocClient != null && !located) {
			mLocClient.start();
		}
	}

	@Override
	protected void onPause() {
		// The location client is stopped when the screen is paused; onResume restarts it if no fix has arrived yet.
		if (mLocClient != null) {
			// Stops scanning while the screen is hidden; the restart condition lives in onResume.
			mLocClient.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// Pairs with the registerReceiver call in initData.
		unregisterReceiver(mBaiduReceiver);
		super.onDestroy();
	}

}
