/*
 * Lists tasks fetched by POST from AppConfig.APP_Solotask with the request type fixed at "6",
 * together with the stored solo and token and the current page. The list and message views are
 * looked up after inflation, then initData installs the adapter, fires the first request and
 * registers the pull and tap handlers. Every handler adjusts the page and type fields and calls
 * requestData. The asynchronous callback of requestData parses the reply into the shared listtask
 * and passes it to the adapter. On a non-positive code it reacts according to the type.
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

public class FragmentBid extends Fragment {

	private View root;
	private PullToRefreshListView pullToListview;
	private LinearLayout Pub_Lin_message;
	private ConnectedTaskAdapter connectedTaskAdapter;
	private ArrayList<ConnectedTaskData> listtask;
	/**
	 * One-based page number sent with each request; pull-down and tap set it back to 1, pull-up
	 * raises it.
	 */
	private int page = 1;
	/**
	 * Marks the action behind the latest request: null on the first load, "1" for pull-up, "2" for
	 * pull-down or tap.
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
		// Order matters: initData uses the views that initViews finds.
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
		// With BOTH, pull-down and pull-up each reach their own callback below.
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		listtask= new ArrayList<ConnectedTaskData>();
		pullToListview.setAdapter(connectedTaskAdapter);
		requestData();
		// At this point the request is only in flight; onSuccess fills listtask and passes it to
		// the adapter itself.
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
					 // Page 1 with listtask emptied first, so the fresh reply is not appended
					 // after old rows.
					 page=1;
					 type="2";
					 listtask.clear();

					 requestData();
					
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Incremented before the request; onFailure rolls it back.
						page++;
						type="1";

						requestData();
					  	
					}
				});

		// A tap reloads page 1 as type "2" but keeps listtask as it is, so returned rows follow
		// those already present.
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
		// Each request uses its own HttpUtils with a 5000 ms cache expiry.
		HttpUtils http=new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		// Closed by both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(getActivity());
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("solo", Share.getString(getActivity(), GloableoKey.Solo));
		maps.put("token", Share.getString(getActivity(), GloableoKey.token));
		maps.put("page", page + "");
		// The server always gets type "6" for this list; the type field stays local.
		maps.put("type", "6");
		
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
				                	// A positive code means rows are present; for example "2"
				                	// builds rows, "-1" goes to the else branch, and an empty code
				                	// only finishes the refresh.
				                	if (Integer.parseInt(code) > 0) {
						                String message = jsonUtil.getData();
						                 JSONArray jsonarray=new JSONArray(message);
						                for (int i=0;i<jsonarray.length();i++) {
						                	JSONObject optJSONObject = jsonarray.optJSONObject(i);
						                	ConnectedTaskData taskdata=new ConnectedTaskData();
						                	// Missing keys yield "" through optString, so each row
						                	// gets all seven fields even when some are absent.
						                	taskdata.setTaskid(optJSONObject.optString("id"));
						                	taskdata.setName(optJSONObject.optString("title"));
						                	taskdata.setLogo(optJSONObject.optString("logo"));
						                	taskdata.setCompany(optJSONObject.optString("name"));
						                	taskdata.setState(optJSONObject.optString("state"));
						                	taskdata.setMoney(optJSONObject.optString("money"));
						                	taskdata.setDate(optJSONObject.optString("time"));
						                	listtask.add(taskdata);
						                }
						                // The adapter receives all rows gathered so far, not just
						                // this page.
						                connectedTaskAdapter.addDataBottom(listtask, true);
						                connectedTaskAdapter.notifyDataSetChanged();
						                pullToListview.setVisibility(View.VISIBLE);
										Pub_Lin_message.setVisibility(View.GONE);
				                 	}else {
				                		// Pull-down or tap: no visible change; pull-up: the server
				                		// message as a toast; first load (type null): the list is
				                		// hidden and the message layout shown.
				                		if ("2".equals(type)) {
										
									}else if ("1".equals(type)) {
										ToastUtil.showShortToast(getActivity(), jsonUtil.getMessage());
									}else {
										pullToListview.setVisibility(View.GONE);
										Pub_Lin_message.setVisibility(View.VISIBLE);
									}
				                	}
									
							} 
				             
			                 // Paired with the call in the catch, so the pull gesture always
			                 // finishes on success or parse failure.
			                 pullToListview.onRefreshComplete();
							} catch (JSONException e) {
								e.printStackTrace();
								pullToListview.onRefreshComplete();
							}
						
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						DialogView.getInstance().dismiss();
						// Only load-more failures roll back; since pull-up raised page first, a
						// failed request for page 2 returns it to 1, while pull-down and tap
						// failures leave page at 1.
						if ("1".equals(type)) {
							page--;
						}
						pullToListview.onRefreshComplete();
					
					}
				});
	}

}
