/*
 * Lists the departments of the user's company and opens DepartmentMemberAct with the tapped
 * department's id and name. The add button stays visible only when the stored position type is a
 * single digit from 1 to 5. initData builds an adapter over the shared departs list. onResume
 * posts the token and the stored Solo id to AppConfig.APP_solodepartMent, so the list is fetched
 * again each time the screen comes back, for example after returning from AdddepartmentActivity. A
 * reply with code "608" refills the list and refreshes the adapter; any other code is toasted.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 部门管理: the company's departments (reloaded whenever the screen shows); a department opens
 * its members (DepartmentMemberAct); executives (position types 1 to 5) can add a department.
 */
public class DepartmentmanagementActivity extends BaseActivity {
	private ListView DM_lv;
	/**
	 * The one list shared by the adapter, the item click and each reload. It is cleared and
	 * refilled in place, never replaced, so the adapter keeps seeing it.
	 */
	private final List<soloGoBean> departs = new ArrayList<soloGoBean>();
	private BaseAdapter adapter;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_departmentmanagement);
	}

	@Override
	protected void initViews() {
		super.initViews();
		((TextView) findViewById(R.id.message_title)).setText("部门管理");
		DM_lv = (ListView) findViewById(R.id.DM_lv);
		// matches needs the whole text to be one digit: "3" keeps the add button, while "6", "12"
		// or "" hide it.
		if (!Share.getString(this, GloableoKey.positiontype).matches("[1-5]")) {
			findViewById(R.id.DM_tv_add).setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.DM_tv_add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(DepartmentmanagementActivity.this, AdddepartmentActivity.class));
			}
		});
		DM_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position indexes departs directly, because no header rows are added to this list.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(DepartmentmanagementActivity.this, DepartmentMemberAct.class)
						.putExtra("memberid", departs.get(position).getId()).putExtra("membername", departs.get(position).getName()));
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// The reply handler in onResume calls notifyDataSetChanged on this adapter, which is only
		// created here.
		adapter = new BaseAdapter() {
			public int getCount() { return departs.size(); }
			public Object getItem(int position) { return departs.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled when convertView is given, and both texts are reset on every
				// call, so a reused row never shows an old department.
				View v = convertView != null ? convertView : View.inflate(DepartmentmanagementActivity.this, R.layout.layout_company_department, null);
				((TextView) v.findViewById(R.id.company_departmentName)).setText(departs.get(position).getName());
				((TextView) v.findViewById(R.id.company_departmentNumber)).setText(departs.get(position).getCount() + "人");
				return v;
			}
		};
		DM_lv.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(this, GloableoKey.token));
		maps.put("id", Share.getString(this, GloableoKey.Solo));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, AppConfig.APP_solodepartMent,
				myRequest.MyRequestParams(this, maps, "1"), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(myRequest.sideTrim(responseInfo.result, "\0"), DepartmentmanagementActivity.this);
							// Only "608" counts as success here; any other code toasts the message
							// and leaves the old rows in place.
							if (!"608".equals(enterData.getCode())) {
								toast(enterData.getMessage());
								return;
							}
							// The array sits under the key "deparement" of the data object. A
							// missing key throws a JSONException, which is caught below before the
							// list is touched.
							JSONArray array = new JSONObject(enterData.getData()).getJSONArray("deparement");
							// The list is cleared only after the array has parsed, so a reply
							// without the array keeps the previous rows.
							departs.clear();
							for (int i = 0; i < array.length(); i++) {
								soloGoBean depart = new soloGoBean();
								depart.setId(array.getJSONObject(i).optString("id"));
								depart.setName(array.getJSONObject(i).optString("name"));
								depart.setCount(array.getJSONObject(i).optString("count"));
								departs.add(depart);
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A network failure is silent and keeps the current rows.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
}
