/*
 * Lists tasks of the category selected by request type "7" in a pull-to-refresh list, paging
 * through results fetched by POST from AppConfig.APP_Solotask. Once the activity exists, the
 * adapter is attached and page 1 is requested. Pull-down, pull-up and a tap on the message layout
 * then set the shared page and type fields before calling requestData again. Each successful
 * response is turned into ConnectedTaskData items and appended to listtask, and the whole list is
 * handed to the adapter.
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

public class FragmentCompleted extends Fragment{

	private PullToRefreshListView pullToListview;
	private LinearLayout Pub_Lin_message;
	private View root;
	/**
	 * The page number sent to the server starts at 1. Pull-up increments it, and a failed pull-up
	 * decrements it again.
	 */
	private int page=1;
	/**
	 * Accumulates the items of every page loaded since the last pull-down, which is the only place
	 * it is cleared.
	 */
	private ArrayList<ConnectedTaskData> listtask;
	private ConnectedTaskAdapter connectedTaskAdapter;
	// "1" while loading the next page, "2" while refreshing from the first page
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.activity_public_pulltorefresh_notitle, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initData();
	}
	private void initViews() {
		pullToListview = (PullToRefreshListView) root.findViewById(R.id.public_PullToRefreshListView);
		Pub_Lin_message = (LinearLayout) root.findViewById(R.id.Pub_Lin_message);
	}
	private void initData() {
		connectedTaskAdapter = new ConnectedTaskAdapter(getActivity());
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		listtask = new ArrayList<ConnectedTaskData>();
		pullToListview.setAdapter(connectedTaskAdapter);
		// The request is asynchronous, so the next two lines hand the adapter the still-empty
		// list; rows appear only once onSuccess adds items.
		requestData();
		connectedTaskAdapter.addDataBottom(listtask, true);
		connectedTaskAdapter.notifyDataSetChanged();
		

		pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Resetting to page 1 and clearing listtask first makes the response replace the
				// shown items instead of being appended.
				page = 1;type="2";
				listtask.clear();
				requestData();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Type "1" tells the callbacks this is a next-page load, so an empty result shows
				// a toast and a failure rolls page back.
				page++;type = "1";
				requestData();
			}
		});

		Pub_Lin_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reloads page 1 from the empty-state layout; unlike pull-down, listtask is not
				// cleared first.
				type = "2";
				page=1;
				requestData();
				connectedTaskAdapter.addDataBottom(listtask, true);
				connectedTaskAdapter.notifyDataSetChanged();
			}
		});
		
	}
	
	private void requestData() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		// The progress dialog opened here is dismissed at the start of both onSuccess and
		// onFailure.
		DialogView.getInstance().dialogshow(getActivity());
		Map<String, String> maps = new HashMap<String, String>();
		// Stored login values identify the user, and "type" "7" picks the task category this
		// fragment lists.
		maps.put("solo", Share.getString(getActivity(),GloableoKey.Solo));
		maps.put("token", Share.getString(getActivity(),GloableoKey.token));
		maps.put("page", page+"");
		maps.put("type", "7");
		RequestParams params = myRequest.MyRequestParams(getActivity(),maps,"1");
		http.send(HttpRequest.HttpMethod.POST,AppConfig.APP_Solotask, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String responses = myRequest.sideTrim(responseInfo.result,"\0");
						try {
							infoEnterData dataInfo = JsonUtil.getJsonUtil(
									responses, getActivity());
							String codes = dataInfo.getCode();
							if (!TextUtils.isEmpty(codes)) {
								// Any positive code counts as success: "1" parses the data array,
								// while "0" or "-1" falls to the else branch.
								if(Integer.parseInt(codes)>0){
									String datajson = dataInfo.getData();
									JSONArray array = new JSONArray(datajson);
									for (int i = 0; i < array.length(); i++) {
										JSONObject json = array.optJSONObject(i);
										ConnectedTaskData connectedTaskInfo = new ConnectedTaskData();
										connectedTaskInfo.setTaskid(json.optString("id"));
										connectedTaskInfo.setName(json.optString("title"));
										connectedTaskInfo.setLogo(json.optString("logo"));
										connectedTaskInfo.setCompany(json.optString("name"));
										connectedTaskInfo.setState(json.optString("state"));
										connectedTaskInfo.setMoney(json.optString("money"));
										connectedTaskInfo.setDate(json.optString("time"));
										listtask.add(connectedTaskInfo);
									}
									// The adapter receives the entire accumulated list, not only
									// this page's items.
									connectedTaskAdapter.addDataBottom(listtask, true);
									connectedTaskAdapter.notifyDataSetChanged();
									pullToListview.setVisibility(View.VISIBLE);
									Pub_Lin_message.setVisibility(View.GONE);
								}else if (!"2".equals(type)) {
									if("1".equals(type)){
										ToastUtil.showShortToast(getActivity(),dataInfo.getMessage());
									}else{
										pullToListview.setVisibility(View.GONE);
										Pub_Lin_message.setVisibility(View.VISIBLE);
									}	
								}
							}
							pullToListview.onRefreshComplete();
						} catch (JSONException e) {
							// A data field that is not a JSON array throws before the loop, so
							// listtask is unchanged, but the refresh animation is still ended.
							e.printStackTrace();
							pullToListview.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						DialogView.getInstance().dismiss();
						if ("1".equals(type)) {
							// Undoes the pull-up increment so the next pull-up asks for the same
							// page: a failed load of page 3 sets page back to 2, and the next
							// pull-up requests 3 again.
							page--;
						}
						pullToListview.onRefreshComplete();
					}
	   });
   }
}
