/*
 * Loads the wage task list, turns state codes and timestamps into display text, and shows the rows
 * through SalaryAdapter. requestData starts in initViews, and the row click listener is set in
 * initData. Tapping a row opens momentumwageActivity with that task's name, id and money. Tapping
 * the footer opens the same screen with no extras.
 */
package com.welnotra.cn.ui.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.SalaryData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.SalaryAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 工资
 */
public class salaryActivity extends BaseActivity {
	private TextView message_title;
	private RelativeLayout HV_salary;
	private ListView salary_lv;
	private SalaryAdapter adapter;
	/**
	 * Holds every parsed task. onItemClick reads this same list to find the task at the clicked
	 * position.
	 */
	private List<SalaryData> list = new ArrayList<SalaryData>();

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.acitivity_salary);
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		message_title.setText(R.string.salary);
		salary_lv = (ListView) findViewById(R.id.salary_listview);
		View headview = View.inflate(this, R.layout.headview_salary, null);
		// The view is added as a footer, so it comes after the task rows and handles its own
		// clicks through HV_salary.
		salary_lv.addFooterView(headview);
		HV_salary = (RelativeLayout)headview. findViewById(R.id.HV_salary);
		HV_salary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without extras, momentumwageActivity gets null task name, id and money and hides
				// its money bar.
				startActivity(new Intent(salaryActivity.this, momentumwageActivity.class));
				overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			}
		});
		adapter = new SalaryAdapter(this);
		salary_lv.setAdapter(adapter);
		requestData();

	}

	private void requestData() {
		HttpUtils http = new HttpUtils();
		// 设置httpHelper缓存 过期时间为 5秒
		http.configCurrentHttpCacheExpiry(1000 * 5);
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("solo", Share.getString(getApplicationContext(), GloableoKey.Solo));
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_WagestaskList, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String result = responseInfo.result;
				String trtrim = myRequest.sideTrim(result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(trtrim, getApplicationContext());
					String code = enterData.getCode();
					if (!TextUtils.isEmpty(code)) {
						// Here any positive code means success, unlike the exact "1014" check in
						// momentumwageActivity. Zero or a negative code shows the server message.
						// A code that is not an integer throws NumberFormatException from
						// parseInt.
						if (Integer.parseInt(code) > 0) {
							
							String data = enterData.getData();
							// An empty data string adds no rows and shows no message.
							if(!TextUtils.isEmpty(data)){
								JSONArray array = new JSONArray(data);
								for (int i = 0; i < array.length(); i++) {
									JSONObject item = array.optJSONObject(i);
									SalaryData salaryData = new SalaryData();
									salaryData.setName(item.optString("name"));
									salaryData.setLogo(item.optString("logo"));
									salaryData.setTask(item.optString("task"));
									salaryData.setId(item.optString("id"));
									salaryData.setMoney(item.optString("money"));
									// State "3" becomes completed, "2" received and "1" received
									// by no company. Any other value is shown as it came from the
									// server.
									if("3".equals(item.optString("state"))){
										salaryData.setState("已完成");
									}else if("2".equals(item.optString("state"))){
										salaryData.setState("已接收");
									}else if("1".equals(item.optString("state"))){
										salaryData.setState("无公司接收");
									}else{
										salaryData.setState(item.optString("state"));
									}
									// Times are formatted with TimeUtils.getMoney_Day only when
									// present. A missing or empty value becomes "" so the row
									// shows blank text.
									if(!TextUtils.isEmpty(item.optString("gettime"))){
										salaryData.setGettime(TimeUtils.getMoney_Day(item.optString("gettime")));
									}else{
										salaryData.setGettime("");
									}
									if(!TextUtils.isEmpty(item.optString("endtime"))){
										salaryData.setEndtime(TimeUtils.getMoney_Day(item.optString("endtime")));
									}else{
										salaryData.setEndtime("");
									}
									
									salaryData.setWages(item.optString("wages"));
									// The list is never cleared, so each new response appends its
									// tasks after the ones already held.
									list.add(salaryData);
								}
								// The adapter gets the same list object that onItemClick reads, so
								// each row's position matches its index in list.
								adapter.addDataBottom(list, false);
								adapter.notifyDataSetChanged();
							}
						}else{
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

	@Override
	protected void initData() {
		super.initData();
		salary_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the extra view is a footer, so list rows start at position 0
				if(position < list.size()){
					SalaryData salaryData = list.get(position);
					// The extras use the keys that momentumwageActivity reads: the task name, the
					// task id (sent with the wages) and the money shown in its header bar.
					startActivity(new Intent(salaryActivity.this, momentumwageActivity.class).putExtra("taskname", salaryData.getName()).putExtra("taskid",salaryData.getId()).putExtra("money",salaryData.getMoney()));
					overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}
				
			}
		});
	}
}
