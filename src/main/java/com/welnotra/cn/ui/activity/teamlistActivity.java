/*
 * Lists campaign teams from AppConfig.APP_TEAMLIST in a TeamlistAdapter. initViews attaches the
 * adapter with an empty list. initData then posts page 1, an empty name, type 0 and the stored
 * token. A reply with code "319" turns each element of the data array into a TeamdetailsBean
 * through JsonTeamUtil and hands the whole list to adapter.setList. Other codes are toasted, and
 * network failures are ignored. chooseteamActivity reuses this request and list and changes only
 * the title.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.TeamdetailsBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonTeamUtil;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.TeamlistAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 报名队伍: the campaign teams (Team/teamlist); a row opens ApplyjoinActivity.
 */
public class teamlistActivity extends BaseActivity {
	private TeamlistAdapter adapter;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_teamlist);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setMSCtitle(R.string.teamlist_title);
		// The adapter starts with an empty list, so the list view is attached before the request
		// returns.
		adapter = new TeamlistAdapter(this, new ArrayList<TeamdetailsBean>());
		((ListView) findViewById(R.id.teamlist_lv)).setAdapter(adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		Map<String, String> maps = new HashMap<String, String>();
		// Only page 1 is requested; nothing in this class loads a later page.
		maps.put("page", "1");
		maps.put("name", "");
		maps.put("token", Share.getString(this, GloableoKey.token));
		maps.put("type", "0");
		new HttpUtils().send(HttpMethod.POST, AppConfig.APP_TEAMLIST, myRequest.MyRequestParams(this, maps, "1"),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(myRequest.sideTrim(response.result, "\0"),
									teamlistActivity.this);
							if ("319".equals(enterData.getCode())) {
								// Here data is itself a JSON array, not an object that wraps one.
								JSONArray array = new JSONArray(enterData.getData());
								List<TeamdetailsBean> teams = new ArrayList<TeamdetailsBean>();
								for (int i = 0; i < array.length(); i++) {
									// Each element is turned back into text because JsonTeamUtil
									// parses from a string.
									teams.add(JsonTeamUtil.getInstacneTeamDetails(array.getJSONObject(i).toString()));
								}
								adapter.setList(teams);
							} else {
								toast(enterData.getMessage());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
}
