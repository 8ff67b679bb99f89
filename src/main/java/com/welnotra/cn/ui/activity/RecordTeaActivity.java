/*
 * Shows a teacher's attendance records as a list that grows page by page on pull-up, plus a dialog
 * listing the teacher's classes. RequestDay posts the stored token and the current page to the
 * attendance-record endpoint, appends each parsed record to list and binds a new RecordTerAdapter
 * over the whole list. The pull-up listener set in upData advances page and calls RequestDay
 * again, and a failed request steps page back. Tapping the statistics icon clears datas and calls
 * Certification, which opens an animated dialog and fills it from the teacher-class endpoint.
 */
package com.welnotra.cn.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.NotificationData;
import com.welnotra.cn.bean.RecordTerData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.ClassAdapter;
import com.welnotra.cn.ui.adapter.RecordTerAdapter;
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
 * 考勤记录界面
 */

public class RecordTeaActivity extends BaseActivity implements View.OnClickListener {
	private TextView message_title, tv_release, rt_tv_name;
	private ImageView rt_iv_statistics, rt_iv_pic;
	/**
	 * Set in setContentView before the first RequestDay; every request reads the stored token
	 * through it, so it must be assigned before any request is sent.
	 */
	private Context mContext;
	private Dialog dialog;
	private PullToRefreshListView rt_lv_recordlist; // 考勤记录的ListView
	/**
	 * Page number sent as the "page" parameter; starts at 1, is raised before each pull-up request
	 * and lowered by one when a request fails.
	 */
	private int page = 1;
	/**
	 * Nothing in this class clears this list, so each successful page is appended to the earlier
	 * ones and the adapter shows every page loaded so far.
	 */
	private List<RecordTerData> list = new ArrayList<RecordTerData>(); // 考勤记录
																		// List
	private RecordTerAdapter adapter; // 考勤记录适配器
	/**
	 * Class rows for the statistics dialog; onClick clears it before each Certification call, so
	 * reopening the dialog does not repeat the entries of the last one.
	 */
	private List<NotificationData> datas = new ArrayList<NotificationData>();
	private BitmapUtils utils;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_record);
		mContext = RecordTeaActivity.this;
		utils = new BitmapUtils(mContext);
		// The first load runs here; page starts at 1 from its declaration, so the first request
		// asks for page 1 whatever order the base lifecycle uses.
		RequestDay();
	}

	@Override
	protected void initViews() {
		super.initViews();
		page = 1;
		message_title = (TextView) findViewById(R.id.message_title);
		tv_release = (TextView) findViewById(R.id.tv_release);
		rt_iv_statistics = (ImageView) findViewById(R.id.rt_iv_statistics);
		rt_lv_recordlist = (PullToRefreshListView) findViewById(R.id.rt_lv_recordlist);
		// Only a pull from the bottom of the list fires the listener registered in upData, and
		// that pull is what loads the next page.
		rt_lv_recordlist.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		rt_iv_pic = (ImageView) findViewById(R.id.rt_iv_pic);
		rt_tv_name = (TextView) findViewById(R.id.rt_tv_name);
		upData(); // 上滑刷新
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		rt_iv_statistics.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.record);
		// The header shows the stored user name with the 老师 suffix, and BitmapUtils loads the
		// avatar from the stored avatar value.
		rt_tv_name.setText(Share.getString(mContext, GloableoKey.UserName) + "老师");
		utils.display(rt_iv_pic, Share.getString(mContext, GloableoKey.UserAvatar));
		tv_release.setVisibility(View.VISIBLE);
		tv_release.setText("自定义签到");
		tv_release.setPadding(14, 7, 14, 7);
		tv_release.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoActivity(customSignRecordActivity.class);
				
			}
		});
	}

	// 上滑刷新
	private void upData() {
		rt_lv_recordlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request. A failed request steps it back; an
				// empty response leaves it moved on, so the next pull asks for the following page.
				page++;
				RequestDay();
			}
		});
	}

	/**
	 * Opens the class-statistics dialog straight away, then fills its list once the teacher-class
	 * request answers. Touching outside the dialog does not close it.
	 */
	protected void Certification() {
		dialog = new Dialog(this, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);

		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.dialog_statistics, null);
		ListView listView = (ListView) view.findViewById(R.id.st_lv_class);
		AnimatorSet mAnimatorSet = new AnimatorSet();
		ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
		ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
		// The view slides down from 300 px above its place over 700 ms while fading in over 1050
		// ms, so the fade ends about 350 ms after the slide.
		mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", -300, 0).setDuration(700),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(1050));

		mAnimatorSet.start();

		dialog.setContentView(view);
		dialog.show();

		// Only the token is sent here; unlike RequestDay there is no page, so the whole class list
		// comes in one response.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_TEACHERCLASS, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
				infoEnterData enterData;
				try {
					enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());

					// Only code "270" adds rows. With any other code the adapter is still bound,
					// and after the clear in onClick it shows an empty list.
					if (enterData.getCode().equals("270")) {
						String strdata = enterData.getData();
						JSONArray array = new JSONArray(strdata);
						for (int i = 0; i < array.length(); i++) {
							NotificationData data = new NotificationData();
							JSONObject jsondata = array.getJSONObject(i);
							String name = jsondata.optString("name");
							data.setCls_name(name);
							String id = jsondata.optString("id");
							data.setCls_id(id);
							datas.add(data);
						}
					}

					// A new ClassAdapter is built on every answer; it wraps the shared datas list,
					// which onClick has already cleared.
					ClassAdapter adapter = new ClassAdapter(mContext, datas);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// On failure the dialog stays open with an empty list and no message.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rt_iv_statistics:
			datas.clear();
			Certification();
			break;
		}
	}

	private void RequestDay() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		maps.put("page", String.valueOf(page));
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		// The progress dialog opened here is dismissed at the start of onSuccess and again in
		// onFailure, so a parse error still leaves it closed.
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.App_AttendanceRecord, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String result = myRequest.sideTrim(responseInfo.result, "\0");
				infoEnterData enterData;
				try {
					enterData = JsonUtil.getJsonUtil(result, mContext);
					String strdata = enterData.getData();
					String code = enterData.getCode();

					// Code "280" marks a page of records; the constant is on the left of equals,
					// so a null code falls to the else branch instead of throwing.
					if ("280".equals(code)) {
						RecordTerData Recorddata;
						JSONArray arry = new JSONArray(strdata);
						for (int i = 0; i < arry.length(); i++) {
							Recorddata = new RecordTerData();
							JSONObject jsonObject = arry.getJSONObject(i);
							String course = jsonObject.optString("course");
							Recorddata.setRTcourse(course);
							String start = jsonObject.optString("start");
							Recorddata.setRTstart(start);
							String room = jsonObject.optString("room");
							Recorddata.setRTroom(room);
							String id = jsonObject.optString("id");
							Recorddata.setSign_id(id);
							String num = jsonObject.optString("num");
							Recorddata.setNum(num);
							// 签到
							String sign = jsonObject.optString("sign");
							Recorddata.setRTsign(sign);
							// 请假
							String leave = jsonObject.optString("leave");
							Recorddata.setRTleave(leave);
							// 旷课
							String truant = jsonObject.optString("truant");
							Recorddata.setRTtruant(truant);
							// 迟到
							String late = jsonObject.optString("late");
							Recorddata.setRTlate(late);
							// 早退
							String early = jsonObject.optString("early");
							Recorddata.setRTearly(early);
							// Every count is parsed with Integer.parseInt; an absent field gives
							// "" from optString and a non-numeric one throws
							// NumberFormatException, which its own catch below handles.
							Recorddata.setData(new int[] { Integer.parseInt(sign), Integer.parseInt(leave),
									Integer.parseInt(truant), Integer.parseInt(late), Integer.parseInt(early) });
							Recorddata.setDatas(new int[] { Integer.parseInt(sign), Integer.parseInt(leave),
									Integer.parseInt(truant), Integer.parseInt(late), Integer.parseInt(early) });

							list.add(Recorddata);
						}
						// The adapter is replaced on each successful page rather than updated, and
						// it always wraps the full accumulated list.
						adapter = new RecordTerAdapter(mContext, list);
						rt_lv_recordlist.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						rt_lv_recordlist.onRefreshComplete();

					} else {
						// Any other code shows the server's message and ends the refresh, leaving
						// page at the value it was advanced to.
						toast(enterData.getMessage());
						rt_lv_recordlist.onRefreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					rt_lv_recordlist.onRefreshComplete();
					Toast.makeText(mContext, "数据格式错误", Toast.LENGTH_SHORT).show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					rt_lv_recordlist.onRefreshComplete();
					Toast.makeText(mContext, "数据格式错误", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Undoes the advance made before the request: a failed pull from page 3 returns
				// page to 2, so the next pull asks for 3 again. A failed first load leaves page at
				// 0, and the next pull raises it to 1.
				page = page - 1;
				rt_lv_recordlist.onRefreshComplete();
				DialogView.getInstance().dismiss();
			}
		});
	}
}
