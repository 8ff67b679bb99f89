package com.welnotra.cn.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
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
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.newsBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.news.newsDetailsAct;
import com.welnotra.cn.ui.adapter.FragmentNewsAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment  {

	private View mContextView = null;
	private PullToRefreshListView listview;
	private List<newsBean> list = new ArrayList<newsBean>();
	private FragmentNewsAdapter adapter;
	private List<String> strings = new ArrayList<String>();
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContextView = inflater.inflate(R.layout.fragment_news, container,false);
		initViews();
		return mContextView;
	}

	private void initViews() {

		adapter = new FragmentNewsAdapter(getActivity(), list, "1");
		listview = (PullToRefreshListView) mContextView.findViewById(R.id.PullToRefreshListView);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setAdapter(adapter);
		
		requestData(); 

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				if (position > 1) {
					
					newsBean newsBean = list.get(position-2);
					String click = newsBean.getViews();
					if (!TextUtils.isEmpty(click)) {
						int clic =  Integer.parseInt(click);
						clic = clic +1;
						newsBean.setViews(clic+"");
					}

					String imgurl="";
					
					if (newsBean.getImgurl().size()>0) {
						imgurl =newsBean.getImgurl().get(0);
					}else{
						imgurl ="http://api.campus-news.example/data/upload/solo/default.png";
					}
					startActivity(new Intent(getActivity(), newsDetailsAct.class)
							.putExtra("id", newsBean.getId())
							.putExtra("link", newsBean.getLink())
							.putExtra("likes", newsBean.getLikes())
							.putExtra("title", newsBean.getTitle())
							.putExtra("introduc", newsBean.getIntroduc())
							.putExtra("imgurl", imgurl)
							.putExtra("comment", newsBean.getComment()));
				}
				
			}
		});
		
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			 
		    @Override
		    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		 
		    	String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				page =1;
				list.clear();
				adapter.notifyDataSetChanged();
				requestData(); 
		    }

		    @Override
		    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		    	page = page+1;
				requestData();
		    }
		});

	}

	private void requestData() {
		
		Map<String, String> maps = new HashMap<String, String>();

		maps.put("token", Share.getString(getActivity(), GloableoKey.token));
		maps.put("page", page+"");
		RequestParams params = myRequest.MyRequestParams(getActivity(), maps,"1");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5*1000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppConfig.APP_newsNewslist, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = myRequest.sideTrim(responseInfo.result,"\u0000");
						try {
							infoEnterData data = JsonUtil.getJsonUtil(result,	getActivity());
							String strdata = data.getData();

							if (!TextUtils.isEmpty(data.getCode())
									&& Integer.parseInt(data.getCode()) > 0) {
								JSONArray arry = new JSONArray(strdata);
								for (int i = 0; i < arry.length(); i++) {
									JSONObject object = arry.getJSONObject(i);

									newsBean newsBean = new newsBean();
									newsBean.setId(object.optString("id"));
									newsBean.setTops(object.optString("tops"));
									newsBean.setTitle(object.optString("title"));
									newsBean.setLikes(object.optString("likes"));

									if (!TextUtils.isEmpty(object.optString("date"))) {
										newsBean.setDate(TimeUtils.getTimeMHD(object
												.optString("date")));
									} else {
										newsBean.setDate("刚刚");
									}

									newsBean.setCover(object.optString("cover"));

									try {
										JSONArray array = new JSONArray(
												object.optString("cover"));
										strings = new ArrayList<String>();
										for (int j = 0; j < array.length(); j++) {
											strings.add((String) array.get(j));
										}
										newsBean.setImgurl(strings);
									} catch (Exception e) {

									}

									newsBean.setLink(object.optString("link"));
									newsBean.setComment(object.optString("comment"));
									newsBean.setSource(object.optString("source"));
									newsBean.setViews(object.optString("views"));
									newsBean.setIntroduc(object.optString("introduc"));
									list.add(newsBean);
								}

								adapter.notifyDataSetChanged();
							
							}
							listview.onRefreshComplete();
						} catch (JSONException e) {
							e.printStackTrace();
							listview.onRefreshComplete();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						page = page - 1;
						listview.onRefreshComplete();
					}
				});

	}

	// 把View从它的父ViewGroup中移除
	public static void removeSelfFromParent(View view) {
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) parent;
				group.removeView(view);
			}
		}
	}

}
