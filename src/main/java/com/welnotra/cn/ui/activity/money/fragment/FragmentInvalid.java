/*
 * Lists tasks of the category selected by request type "4" in a pull-to-refresh list, paging
 * through results fetched by POST from AppConfig.APP_Solotask. After the activity is created, the
 * adapter is attached and page 1 is requested. Pull-down, pull-up and a tap on the message layout
 * then adjust the shared page and type fields and call requestData again. Each successful response
 * becomes ConnectedTaskData items appended to listtask, and the complete list is passed to the
 * adapter.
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

public class FragmentInvalid extends Fragment{

	private PullToRefreshListView pullToListview;
	private LinearLayout Pub_Lin_message;
	private View root;
	/**
	 * The page number sent to the server starts at 1. Pull-up raises it, and a failed pull-up
	 * lowers it back.
	 */
	private int page=1;
	/**
	 * Holds the items of all pages loaded since the last pull-down, the only place that clears it.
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
		// The request runs asynchronously, so the adapter is given the still-empty list here; rows
		// show up only after onSuccess fills it.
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
				// Page 1 plus a cleared listtask makes the response replace the current items
				// rather than add to them.
				page = 1;type="2";
				listtask.clear();
				requestData();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Type "1" marks a next-page load, so an empty result is toasted and a failure
				// steps page back.
				page++;type = "1";
				requestData();
				
			}
		});

		Pub_Lin_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Requests page 1 again from the empty-state layout; listtask is not cleared here,
				// unlike in pull-down.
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
		// The dialog opened here is closed first thing in both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(getActivity());
		Map<String, String> maps = new HashMap<String, String>();
		// Stored login values identify the user, and "type" "4" selects the task category shown by
		// this fragment.
		maps.put("solo", Share.getString(getActivity(),GloableoKey.Solo));
		maps.put("token", Share.getString(getActivity(),GloableoKey.token));
		maps.put("page", page+"");
		maps.put("type", "4");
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
								// A positive code means success: "1" parses the data array, while
								// "0" or "-1" goes to the else branch.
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
									// The whole accumulated list is given to the adapter after
									// each page, not only the new items.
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
							// If the data field is not a JSON array, parsing fails before any item
							// is added, and the refresh animation is still stopped.
							e.printStackTrace();
							pullToListview.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						DialogView.getInstance().dismiss();
						if ("1".equals(type)) {
							// Reverses the pull-up increment so the same page is retried: if page
							// 3 fails, page returns to 2, and the next pull-up asks for 3 again.
							page--;
						}
						pullToListview.onRefreshComplete();
					}
	   });
	}
}
