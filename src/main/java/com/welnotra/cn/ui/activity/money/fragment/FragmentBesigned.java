/*
 * Shows a pull-to-refresh list of tasks fetched by POST from AppConfig.APP_Solotask, always with
 * request type "3", the stored solo and token values and a page number. Pull-down and a tap on the
 * message layout reload page 1, and pull-up asks for the next page; all three go through
 * requestData. Its asynchronous callback appends parsed rows to the shared listtask, hands that
 * list to the adapter and switches between the list and the message layout. It reads the page and
 * type fields set by whichever action started the request.
 */
package com.welnotra.cn.ui.activity.money.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.welnotra.cn.bean.ConnectedTaskData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.ConnectedTaskAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBesigned extends Fragment {

	private View root;
	private PullToRefreshListView pullToListview;
	private LinearLayout Pub_Lin_message;
	private ConnectedTaskAdapter connectedTaskAdapter;
	private ArrayList<ConnectedTaskData> listtask;
	private int page = 1;
	/**
	 * null for the first load, "1" after pull-up, "2" after pull-down or a tap; only the response
	 * callback reads it.
	 */
	private String type;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.activity_public_pulltorefresh_notitle, container,
				false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, since initData uses the list and message views it looks up.
		initViews();
		initData();
	}

	private void initViews() {
		pullToListview = (PullToRefreshListView) root
				.findViewById(R.id.public_PullToRefreshListView);
		Pub_Lin_message=(LinearLayout) root.findViewById(R.id.Pub_Lin_message);
	}

	private void initData() {
		connectedTaskAdapter =new ConnectedTaskAdapter(getActivity());
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		listtask= new ArrayList<ConnectedTaskData>();
		pullToListview.setAdapter(connectedTaskAdapter);
		requestData();
		// requestData only sends the request; rows are added in its onSuccess callback, which
		// hands listtask to the adapter again once filled.
		connectedTaskAdapter.addDataBottom(listtask, true);
		connectedTaskAdapter.notifyDataSetChanged();
		pullToListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
					 // Restarting from page 1 with an emptied list, so the reply replaces the rows
					 // instead of following them.
					 page=1;
					 type="2";
					 listtask.clear();

					 requestData();
					
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Increments before the request; onFailure steps it back so the next pull
						// asks for the same page again.
						page++;
						type="1";

						requestData();
					  	
					}
				});

		// Unlike pull-down, a tap does not clear listtask, so rows from the reply are added after
		// any already held.
		Pub_Lin_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type = "2";
				page =1;
				requestData();
				connectedTaskAdapter.addDataBottom(listtask, true);
				connectedTaskAdapter.notifyDataSetChanged();
				
			}
		});
	
	}
	/**
	 * 请求数据
	 */
	private void requestData(){
		// A fresh HttpUtils is built on every call, with a 5000 ms cache expiry set on that
		// instance.
		HttpUtils http=new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		// Dismissed again in both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(getActivity());
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("solo", Share.getString(getActivity(), GloableoKey.Solo));
		maps.put("token", Share.getString(getActivity(), GloableoKey.token));
		maps.put("page", page + "");
		// The sent type is always "3" here; the type field is never sent and only steers the
		// callback.
		maps.put("type", "3");
		
	    RequestParams myRequestParams = myRequest.MyRequestParams(getActivity(), maps, "1");
	    http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Solotask, myRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseinfo) {
						DialogView.getInstance().dismiss();
			                String sideTrim = myRequest.sideTrim(responseinfo.result, "\0");
							try {
				            	
								infoEnterData jsonUtil = JsonUtil.getJsonUtil(sideTrim, getActivity());
								String code = jsonUtil.getCode();
			                if (!TextUtils.isEmpty(code)) {
			                	// Example: code "1" parses the data array into rows, "0" or less
			                	// falls to the else branch, and an empty code skips both and only
			                	// ends the refresh.
			                	if (Integer.parseInt(code) > 0) {
					                String message = jsonUtil.getData();
					                 JSONArray jsonarray=new JSONArray(message);
					                for (int i=0;i<jsonarray.length();i++) {
					                	// optString gives an empty string for a missing key, so
					                	// absent fields become "" rather than raising.
					                	JSONObject optJSONObject = jsonarray.optJSONObject(i);
					                	ConnectedTaskData taskdata=new ConnectedTaskData();
					                	taskdata.setTaskid(optJSONObject.optString("id"));
					                	taskdata.setName(optJSONObject.optString("title"));
					                	taskdata.setLogo(optJSONObject.optString("logo"));
					                	taskdata.setCompany(optJSONObject.optString("name"));
					                	taskdata.setState(optJSONObject.optString("state"));
					                	taskdata.setMoney(optJSONObject.optString("money"));
					                	taskdata.setDate(optJSONObject.optString("time"));
					                	listtask.add(taskdata);
					                }
					                // The whole accumulated list is passed, not only this page's
					                // rows.
					                connectedTaskAdapter.addDataBottom(listtask, true);
					                connectedTaskAdapter.notifyDataSetChanged();
					                pullToListview.setVisibility(View.VISIBLE);
									Pub_Lin_message.setVisibility(View.GONE);
			                 	}else {
			                		// After pull-down or a tap nothing changes on screen, after
			                		// pull-up the server message is toasted, and on the first load
			                		// (type still null) the message layout replaces the list.
			                		if ("2".equals(type)) {
									
								}else if ("1".equals(type)) {
									ToastUtil.showShortToast(getActivity(), jsonUtil.getMessage());
								}else {
									pullToListview.setVisibility(View.GONE);
									Pub_Lin_message.setVisibility(View.VISIBLE);
								}
			                	}
									
							} 
				             
			                 // Also called in the catch, so the pull header is released whether or
			                 // not the data parses.
			                 pullToListview.onRefreshComplete();
							} catch (JSONException e) {
								e.printStackTrace();
								pullToListview.onRefreshComplete();
							}
						
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						DialogView.getInstance().dismiss();
						// The page > 1 guard keeps page at 1 or above; a failed request for page 3
						// leaves it at 2.
						if ("1".equals(type) && page > 1) {
							page--;
						}
						pullToListview.onRefreshComplete();
					
					}
				});
	}

}
