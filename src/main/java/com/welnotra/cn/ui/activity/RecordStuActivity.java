package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welnotra.cn.bean.RecordTerData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.Record_StudentAdapter;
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

public class RecordStuActivity extends BaseActivity {
	private PullToRefreshListView RecordListView;// 学生考勤刷新ListView
	private Context mContext;
	// 当前页数，每次请求前+1
	private int page ;
	// 定义上半部份控件
	private TextView message_title, RTtv_year, RTtv_semester,RTtv_sign,tv_release;// 标题、学年、学期、签到、自定义签到按钮
	private TextView RTtv_leave,RTtv_late,RTtv_leaveearly,RTtv_absenteeism;// 请假、迟到、早退、旷课
	// 定义ListView数据展示类
	private Record_StudentAdapter RSAdapter;
	// 定义一个列表，用于存放考勤信息
	private List<RecordTerData> list = new ArrayList<RecordTerData>();

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.record_student);
		mContext = this;
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		tv_release = (TextView) findViewById(R.id.tv_release);
		//ListView控件
		RecordListView = (PullToRefreshListView) findViewById(R.id.RecordStudent_listview);
		RecordListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		
		// 初始化上半部份
		RTtv_year = (TextView) findViewById(R.id.RTtv_year);
		RTtv_semester = (TextView) findViewById(R.id.RTtv_semester);
		RTtv_sign = (TextView) findViewById(R.id.RTtv_sign);
		RTtv_leave=(TextView) findViewById(R.id.RTtv_leave);
		RTtv_late = (TextView) findViewById(R.id.RTtv_late);
		RTtv_leaveearly = (TextView) findViewById(R.id.RTtv_leaveearly);
		RTtv_absenteeism = (TextView) findViewById(R.id.RTtv_absenteeism);
		//填充ListView数据
		RSAdapter = new Record_StudentAdapter(this, list);
		RecordListView.setAdapter(RSAdapter);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.record);
		tv_release.setVisibility(0);
		tv_release.setText("自定义签到");
		tv_release.setPadding(14, 7, 14, 7);
		
		//访问网络数据
		asyncData();
		//刷新请求
		upData();
		//自定义签到发布
		tv_release.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivity(customSignRecordActivity.class);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void asyncData() {// 访问网络数据
		DialogView.getInstance().dialogshow(mContext);
		page = page + 1;
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("page", page + "");
		maps.put("token", Share.getString(mContext, GloableoKey.token));

		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		// 初始化连接服务器数据类
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		// 访问服务器，返回数据类型字符串
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.App_AttendanceRecord, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();

				String result = myRequest.sideTrim(responseInfo.result, "\u0000");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(result, mContext);						
					String strdata = enterData.getData();
					String code = enterData.getCode();
					if ("280".equals(code)) {
						JSONObject jsonObject = new JSONObject(strdata);
						//第一块（考勤次数）
						JSONObject mycount = jsonObject.getJSONObject("mycount");
						if (!"".equals(mycount)) {
							RTtv_sign.setText(mycount.optString("sign"));
							RTtv_leave.setText(mycount.optString("leave"));
							RTtv_leaveearly.setText(mycount.optString("early"));
							RTtv_late.setText(mycount.optString("late"));
							RTtv_absenteeism.setText(mycount.optString("truant"));
							RTtv_year.setText(mycount.optString("year"));
							RTtv_semester.setText(mycount.optString("semester"));
						}
						JSONArray arry = jsonObject.getJSONArray("sign");
						if (arry.length() != 0) {
							for (int i = 0; i < arry.length(); i++) {
								JSONObject arrSign = arry.getJSONObject(i);
								RecordTerData data = new RecordTerData();
								data.setRTcourse(arrSign.optString("course"));
								data.setRTroom(arrSign.optString("room"));
								data.setRTstart(arrSign.optString("start"));
								data.setRTsection(arrSign.optString("section"));
								data.setRTreason(arrSign.optString("reason"));
								list.add(data);
							}
							RSAdapter.notifyDataSetChanged();
						} else {
							toast("无更多记录");
						}
					} else {
						toast(enterData.getMessage());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "数据格式错误", Toast.LENGTH_SHORT).show();
				}
				RecordListView.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				page = page - 1;
				DialogView.getInstance().dismiss();
				RecordListView.onRefreshComplete();
			}
		});
	}

	private void upData() {// 刷新网络数据
		RecordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				asyncData();
			}
		});
	}
}
