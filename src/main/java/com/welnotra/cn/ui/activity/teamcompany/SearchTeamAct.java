/*
 * Runs a search screen whose result kind comes from the intent's "type" extra: "1" fills a
 * TeamlistAdapter, "2" fills SearchCompanyAdapter and "3" fills FragmentNewsAdapter. Typing,
 * pulling down and pulling up all end in asyncData. It posts the typed name and a page number to
 * the endpoint for the current type, and the callback appends parsed rows to the matching list.
 * The page counter, the three result lists and the request sequence number are shared by the text
 * watcher, the refresh listener and the network callbacks. A fresh search clears the list and
 * zeroes page first, while pull-up keeps both so the next page is appended.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.welnotra.cn.bean.TeamdetailsBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.newsBean;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.chatuidemo.widget.sortlistview.ClearEditText;
import com.welnotra.cn.jsonparse.JsonTeamUtil;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.news.newsDetailsAct;
import com.welnotra.cn.ui.adapter.FragmentNewsAdapter;
import com.welnotra.cn.ui.adapter.SearchCompanyAdapter;
import com.welnotra.cn.ui.adapter.TeamlistAdapter;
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

public class SearchTeamAct extends BaseActivity {
	private TextView TvCancer;
	private PullToRefreshListView listview;
	private String type; //1 代表校园团队 2代表虚拟公司 3校园资讯列表
	private SearchCompanyAdapter virtualCorporationAdapter;
	/**
	 * Company rows from "608" responses; virtualCorporationAdapter is built over this same list,
	 * so it is cleared and appended in place, never replaced.
	 */
	private ArrayList<soloGoBean> listsolos = new ArrayList<soloGoBean>();
	/**
	 * Team rows from "319" responses; unlike the other two lists it gets a new TeamlistAdapter
	 * each time it changes instead of a notify call.
	 */
	List<TeamdetailsBean> lists = new ArrayList<TeamdetailsBean>();
	private  ClearEditText mClearEditText;
	private FragmentNewsAdapter newsAdapter;
	private List<newsBean> newsList = new ArrayList<newsBean>();
	private List<String> strings = new ArrayList<String>();
	/**
	 * Last page number requested. asyncData raises it before sending, so it is 0 just before a
	 * fresh search and 1 once that search's request is out.
	 */
	private int page;
	private String path;
	/**
	 * Raised by every request; callbacks whose captured number no longer equals it return at once.
	 * Example: typing "ab" sends requests 1 and 2; if 1 answers after 2, its rows are dropped.
	 */
	private int requestSeq;
	/**
	 * Current search text, sent as "name"; it stays empty until the first edit, so a pull before
	 * typing searches with an empty name.
	 */
	private String strName = "";
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_search_team);
		// Read once here; it then picks the hint, the endpoint, the request parameters and the
		// adapter everywhere below.
		type = getIntent().getStringExtra("type");

	}
	@Override
	protected void initViews() {
		super.initViews();
		mClearEditText = (ClearEditText) findViewById(R.id.side_query);
		mClearEditText.setHintTextColor(R.string.search_team);
		if ("1".equals(type)){
			mClearEditText.setHint("请输入团队名");
		}else if ("2".equals(type)){
			 mClearEditText.setHint("请输入公司名");
		}else if("3".equals(type)){
			 mClearEditText.setHint("请输入关键字");
		}
		TvCancer = (TextView) findViewById(R.id.Tv_cancer);
		TvCancer.setVisibility(View.VISIBLE);
		listview = (PullToRefreshListView) findViewById(R.id.searchteam_listview);
		// BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the
		// following page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		virtualCorporationAdapter = new SearchCompanyAdapter(this, listsolos);
		newsAdapter = new FragmentNewsAdapter(SearchTeamAct.this, newsList,"2");
		mClearEditText.addTextChangedListener(textWatcher);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(SearchTeamAct.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Zeroing page and clearing every list makes asyncData ask for page 1 and show
				// only that answer. The type "1" list gets a fresh adapter because its adapter is
				// swapped rather than notified.
				page = 0;
				newsList.clear();
				listsolos.clear();
				lists.clear();
				if ("1".equals(type)) {
					listview.setAdapter(new TeamlistAdapter(SearchTeamAct.this, lists));
				}
				virtualCorporationAdapter.notifyDataSetChanged();
				newsAdapter.notifyDataSetChanged();
				asyncData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// page and the lists are kept, so asyncData asks for page + 1 and the callback
				// appends below the rows already shown.
				asyncData();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if ("3".equals(type)) {
					// Positions count a leading header row of the pull-to-refresh list, so
					// position 1 maps to newsList index 0 and position 0 is ignored.
					if (position > 0) {
						newsBean newsBean = newsList.get(position - 1);
						String click = newsBean.getViews();
						// The row's view count is raised by one locally before opening the details
						// screen, so the list shows the new count on return; an empty count is
						// left as is.
						if (!TextUtils.isEmpty(click)) {
							int clic = Integer.parseInt(click);
							clic++;
							newsBean.setViews(clic + "");
						}
						startActivity(new Intent(SearchTeamAct.this,
								newsDetailsAct.class).putExtra("id",
								newsBean.getId()).putExtra("link", newsBean.getLink()));
					}				
				}
			}
			
		});
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		TvCancer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SearchTeamAct.this.finish();
				SearchTeamAct.this.overridePendingTransition(
						R.anim.layout_t2b_out2, R.anim.layout_t2b_in2);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// 4 is KeyEvent.KEYCODE_BACK; back closes with the same animation as the cancel text and
		// reports the key as handled.
		if (keyCode == 4) {
			finish();
			overridePendingTransition(R.anim.layout_t2b_out2,
					R.anim.layout_t2b_in2);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Every edit with non-empty text starts a new search from page 1 for the current type.
			// The list is cleared before the request, so results never mix with an earlier query.
			strName = mClearEditText.getText().toString();
			if (!TextUtils.isEmpty(strName)) {	
				page = 0;
				if (type.equals("1")) {
					lists.clear();
					listview.setAdapter(new TeamlistAdapter(SearchTeamAct.this, lists));

					asyncData();
				} else if (type.equals("2")) {
					listsolos.clear();

					asyncData();
					virtualCorporationAdapter.notifyDataSetChanged();
				}else if(type.equals("3")){
					newsList.clear();
					asyncData();
					newsAdapter.notifyDataSetChanged();
				}

			} else {
				// Emptying the box clears the company or news results without a request; type "1"
				// keeps the team rows it last showed.
				if (!type.equals("1")) {
					if (type.equals("2")) {
						listsolos.clear();
						virtualCorporationAdapter.notifyDataSetChanged();
					}else if(type.equals("3")){
						newsList.clear();
						newsAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};
	private void asyncData() {
		// Endpoint per type; it is looked up on every call, so each request goes to the endpoint
		// for the current type.
		if ("1".equals(type)) {
			path = AppConfig.APP_TEAMLIST;
		} else if ("2".equals(type)) {
			path = AppConfig.APP_SOLOLIST;
		} else if ("3".equals(type)){
			path=AppConfig.APP_newsNewslist;
		} 
	    page+=1;
		// seq is captured by the callback below and compared with requestSeq there to spot
		// superseded requests.
		final int seq = ++requestSeq;
		HttpUtils http = new HttpUtils();
		// Responses are cached by the library for 5 * 1000 ms, so a repeated identical request
		// within 5 seconds may be served from cache.
		http.configCurrentHttpCacheExpiry(5 * 1000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("page", String.valueOf(page));
		maps.put("name", strName);
		// Types "1" and "3" send the stored login token; types "1" and "2" send fixed "type"
		// values "0" and "1".
		if ("1".equals(type)) {
			maps.put("token", Share.getString(SearchTeamAct.this, GloableoKey.token));
			maps.put("type", "0");	
		} else if ("2".equals(type)) {
			maps.put("type", "1");
		}else if("3".equals(type)){
			maps.put("token", Share.getString(SearchTeamAct.this, GloableoKey.token));
		}
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");

		http.send(HttpRequest.HttpMethod.POST, path, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A newer request has started since this one, so its rows belong to an old
						// query or page and are discarded.
						if (seq != requestSeq) {
							return;
						}
						String strtrim = myRequest.sideTrim(responseInfo.result,
								"\0");
						infoEnterData enterData;
						try {
							enterData = JsonUtil.getJsonUtil(strtrim, SearchTeamAct.this);
							String code = enterData.getCode();
							if (!TextUtils.isEmpty(code)) {
								// The code picks the result kind: "319" teams, "608" companies,
								// "1014" news. The negative codes end the refresh, with a toast
								// for "-319" and "-608" and none for "-1014"; other codes change
								// nothing.
								if (code.equals("319")) {
									String strdata = enterData.getData();
									JSONArray jsonArray = new JSONArray(strdata);
									for (int i = 0; i < jsonArray.length(); i++) {
										String strArray = jsonArray
												.getJSONObject(i).toString();
										TeamdetailsBean jsonTeamdetails = JsonTeamUtil
												.getInstacneTeamDetails(strArray);
										lists.add(jsonTeamdetails);
									}
									// A new adapter over the whole list replaces the old one, so
									// appended team rows become visible.
									listview.setAdapter(new TeamlistAdapter(SearchTeamAct.this, lists));
									listview.onRefreshComplete();									
								} else if (code.equals("-319")) {
									toast("没有更多数据");
									listview.onRefreshComplete();
								}else if ("-608".equals(code)) {
									toast("没有更多数据");
									listview.onRefreshComplete();
									virtualCorporationAdapter
											.notifyDataSetChanged();
								} else if ("-1014".equals(code)) {
									listview.onRefreshComplete();
									newsAdapter.notifyDataSetChanged();
								} else if (code.equals("608")) {
									String data = enterData.getData();
									JSONArray array = new JSONArray(data);
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = array
												.getJSONObject(i);
										soloGoBean goBean = new soloGoBean();
										String id = object.optString("id");
										goBean.setId(id);
										String name = object.optString("name");
										goBean.setName(name);
										String logo = object.optString("logo");
										goBean.setLogo(logo);
										String slogan = object
												.optString("slogan");
										goBean.setSlogan(slogan);
										String approve = object
												.optString("approve");
										goBean.setApprove(approve);
										String college = object
												.optString("college");
										goBean.setCollege(college);
										goBean.setBrowse(object
												.optString("browse"));
										goBean.setGrade(object
												.optString("grade"));
										listsolos.add(goBean);
									}
									listview
											.setAdapter(virtualCorporationAdapter);
									listview.onRefreshComplete();
									virtualCorporationAdapter
											.notifyDataSetChanged();
								}else if(code.equals("1014")){
									String datas=enterData.getData();
									JSONArray arry = new JSONArray(datas);
									for(int i=0;i<arry.length();i++){
										JSONObject data =arry.getJSONObject(i);
										newsBean news=new newsBean();
										news.setId(data.optString("id"));
										news.setTops(data.optString("tops"));
										news.setTitle(data.optString("title"));
										// A non-empty date is formatted by TimeUtils.getTimeMHD;
										// an empty one is shown as a fixed label instead.
										if (!TextUtils.isEmpty(data.optString("date"))) {
											news.setDate(TimeUtils.getTimeMHD(data.optString("date")));
										} else {
											news.setDate("刚刚");
										}
										news.setCover(data.optString("cover"));
										try {
											// cover is also parsed as a JSON array of image URLs.
											// If it is not valid, the exception is swallowed and
											// imgurl stays unset while the raw cover string is
											// kept.
											JSONArray array =new JSONArray(data.optString("cover"));
											// A new list per item, so each news row keeps its own
											// image URLs instead of sharing one list.
											strings = new ArrayList<String>();
											for (int j = 0; j < array.length(); j++) {
												strings.add((String) array.get(j));
												}
											news.setImgurl(strings);
										
										} catch (Exception e) {
										}
										news.setLink(data.optString("link"));
										news.setComment(data.optString("comment"));
										news.setSource(data.optString("source"));
										news.setViews(data.optString("views"));
										news.setIntroduc(data.optString("introduc"));
										newsList.add(news);
									}
									listview.setAdapter(newsAdapter);
								    listview.onRefreshComplete();
									newsAdapter.notifyDataSetChanged();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed body still refreshes the visible list and stops the
							// refresh spinner; page is not stepped back here, unlike on a network
							// failure.
							if (!"1".equals(type)) {
								if ("2".equals(type)) {
									virtualCorporationAdapter.notifyDataSetChanged();
								}else if ("3".equals(type)) {
									newsAdapter.notifyDataSetChanged();
								}
							}
							listview.onRefreshComplete();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (seq != requestSeq) {
							return;
						}
						// On a network failure page has already been incremented, so it is stepped
						// back and the next pull-up asks for the failed page again.
						page -= 1;
						if (!"1".equals(type)) {
							if ("2".equals(type)) {
								virtualCorporationAdapter.notifyDataSetChanged();
							}else if("3".equals(type)){
								newsAdapter.notifyDataSetChanged();
							}
						}
						listview.onRefreshComplete();
					}

				});

	}
}
