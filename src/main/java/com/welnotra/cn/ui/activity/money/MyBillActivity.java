/*
 * Shows the user's bill as a pull-to-refresh list, loaded one page at a time from the user-bill
 * address. Every successful reply appends rows to listtask, which requetData and the refresh
 * listener share. Pulling down resets page to 1 and clears the list, and pulling up moves on to
 * the next page. The type field records which gesture started a request, so the failure callback
 * can undo the page increase made by a pull-up.
 */
package com.welnotra.cn.ui.activity.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ListView;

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
import com.welnotra.cn.bean.BillData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.MyBillAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see:学生中心-我的账单
 */
public class MyBillActivity extends BaseActivity {
	private PullToRefreshListView pullToListview;
	private MyBillAdapter adapter;
	/**
	 * Holds the rows of all pages loaded so far; only a pull-down clears it.
	 */
	private ArrayList<BillData> listtask=new ArrayList<BillData>();
	/**
	 * Null until the first gesture, then "2" for pull-down and "1" for pull-up; a failure of the
	 * very first request therefore leaves page unchanged.
	 */
	private String type;
	private int page=1;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_pulltorefresh_listview);
	}

	@Override
	protected void initViews() {
		super.initViews();
		pullToListview = (PullToRefreshListView) findViewById(R.id.public_PullToRefreshListView);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle("账单");

		adapter = new MyBillAdapter(MyBillActivity.this);
		// Mode BOTH enables both pull directions, so both callbacks below can fire.
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		pullToListview.setAdapter(adapter);
		requetData();
		// The request is asynchronous, so at this point the list holds no fetched rows yet; they
		// reach the adapter later, in onSuccess.
		adapter.addDataBottom(listtask, false);
		adapter.notifyDataSetChanged();

		pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyBillActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Page and list are reset before requetData, so the request asks for page 1 and
				// its rows are not appended after stale ones.
				page = 1;
				type="2";
				listtask.clear();
				requetData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// page is increased before the request and is rolled back only on a network failure;
				// after an empty reply the next pull-up asks for the following page.
				page++;
				type="1";
				requetData();
			}
		});

	}
	 
	/**
	 * Sends the token and the current page as decimal text; for page 3 the map holds "page" ->
	 * "3".
	 */
	private void requetData(){
		HttpUtils http=new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		DialogView.getInstance().dialogshow(MyBillActivity.this);
		Map<String, String> maps=new HashMap<String, String>();
		maps.put("token", Share.getString(this, GloableoKey.token));
		maps.put("page", new StringBuilder(String.valueOf(page)).toString());
		RequestParams params = myRequest.MyRequestParams(MyBillActivity.this,maps,"1");
		http.send(HttpRequest.HttpMethod.POST,
				AppConfig.APP_userBill, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String strtrim = myRequest.sideTrim(responseInfo.result, "\0");//去除提交过来的0字节
						infoEnterData enterData;
						try {
							enterData = JsonUtil.getJsonUtil(strtrim,
									MyBillActivity.this);
							String code = enterData.getCode();
							if (!TextUtils.isEmpty(code)) {
								if (Integer.parseInt(code) > 0) {
									String data = enterData.getData();
									JSONArray jsonArray=new JSONArray(data);
									// Each element becomes one BillData appended to the end of
									// listtask, so the rows keep the server's order after those of
									// earlier pages.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject=jsonArray.optJSONObject(i);
										BillData tData=new BillData();
										tData.setTask(jsonObject.optString("info"));
										tData.setMoney(jsonObject.optString("money"));
										// The time is converted only when present; otherwise the
										// row's time is left unset.
										if(!TextUtils.isEmpty(jsonObject.optString("time"))){
											tData.setTime(TimeUtils.getyy_MM_dd_HH_mm(jsonObject.optString("time")));
										}
										tData.setType(jsonObject.optString("type"));
										listtask.add(tData);
									}
									
									
									// The whole accumulated list replaces the adapter's rows.
									if("2".equals(type)){
										adapter.addDataBottom(listtask, true);
									}else{
										adapter.addDataBottom(listtask, true);
									}
									adapter.notifyDataSetChanged();
								} else {
									toast(enterData.getMessage());
								}
							}
							// Ends the refresh indicator after every reply that parses, including
							// one with a non-positive or empty code.
							pullToListview.onRefreshComplete();
						} catch (JSONException e) {
							e.printStackTrace();
							// Also ends the indicator when data is not a JSON array, so the list
							// does not stay in its refreshing state.
							pullToListview.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(
							HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
						// Only a failed pull-up rolls page back, for example from 3 to 2, so the
						// next pull-up asks for page 3 again.
						if("1".equals(type)){
							page--;
						}
						pullToListview.onRefreshComplete();
					}
				});
	}

}
