/*
 * Shows two pull-to-refresh lists, companies and tasks, under a two-tab header, and only one of
 * them is visible at a time. On creation it either loads page 1 of both lists from the server or,
 * when no network is available, parses the JSON text cached from the last successful page-1
 * responses. Pull-down reloads a list from page 1 through requestData1 or requestTask, which clear
 * the list and cache the raw data. Pull-up asks for the next page through requestData, which
 * appends to the list. Rows live in list and listtask, which the adapters wrap, so successful
 * loads end in notifyDataSetChanged and onRefreshComplete on the matching view.
 */
package com.welnotra.cn.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.IndividualAccountAct;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.teamcompany.ListedCompanyAct;
import com.welnotra.cn.ui.activity.teamcompany.SearchTeamAct;
import com.welnotra.cn.ui.activity.teamcompany.TaskDetailsAct;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;
import com.welnotra.cn.ui.adapter.ReleaseTaskAdapter;
import com.welnotra.cn.ui.net.HttpNet;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.CircleImageView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.MyTextutil;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the VC_lin1 and VC_lin2 ids handled in onClick.
 */
public class CompanyFragment extends Fragment implements View.OnClickListener {
	/**
	 * Public and static, so it holds the bar of the most recently initialised instance; it is only
	 * assigned in initview.
	 */
	public static ProgressBar Company_progressbar;
	private PullToRefreshListView IC_listviews;
	/**
	 * Company rows, public and static, so all instances and outside code share one reference.
	 * initview replaces it with a new list each time, and requestData1 clears it before a reload.
	 */
	public static List<soloGoBean> list;
	private CircleImageView iC_iv_nice;
	private TextView tv_Lift;
	private TextView tv_Right;
	private PullToRefreshListView IC_lv_task;
	private IncubatorCompanyAdapter adapter;
	private ReleaseTaskAdapter releaseTaskAdapter;
	/**
	 * Task rows backing releaseTaskAdapter; requestTask clears it and the task parsers append to
	 * it.
	 */
	private ArrayList<soloGoBean> listtask;
	private View root;
	private BitmapUtils bitmapUtils;
	/**
	 * Next page numbers for the company list (page1) and the task list (page3). Both start at 1,
	 * pull-up increments them before requesting, and onFailure in requestData steps them back.
	 */
	private int page1, page3;
	/**
	 * Network availability sampled once in onActivityCreated; it chooses live or cached data and
	 * decides whether upData attaches refresh listeners.
	 */
	boolean isnot;
	/**
	 * Set in onCreateView to the instance being created, which gives other code a static handle to
	 * it.
	 */
	public static CompanyFragment companyFragment;
	private TextView Company_hairtask;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root view.
		root = inflater.inflate(R.layout.activity_virtual_corporation, null);
		companyFragment=this;
		return root;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initview();

		isnot = HttpNet.isNetworkAvailable(getActivity());
		page1 = 1;
		page3 = 1;
		// Online, both lists are fetched from page 1. Offline, each list is rebuilt from the
		// string stored under companyData or companyTask by the last successful online load.
		if (isnot) {
			requestData1();
			requestTask();
		}else {
			String data = Share.getString(getActivity(), "companyData");
			String task = Share.getString(getActivity(), "companyTask");
			getJsonCompany(data);
			getJsonCompanyTask(task);
		}
		// Runs last, after isnot is known, because that flag decides whether any refresh listener
		// is attached.
		upData();
	}

	private void initview() {
		// Avatar loader: a placeholder image shows while loading and on failure, and RGB_565 uses
		// 2 bytes per pixel instead of the 4 used by ARGB_8888.
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils = bitmapUtils
				.configDefaultLoadingImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		// Fresh lists are created before the adapters, so each adapter wraps the same lists the
		// parsers later fill.
		list = new ArrayList<soloGoBean>();
		listtask = new ArrayList<soloGoBean>();
		IC_listviews = (PullToRefreshListView) root
				.findViewById(R.id.IC_listviews);
		// Mode BOTH enables pull-down, which reloads, and pull-up, which fetches the next page, on
		// both lists.
		IC_listviews.setMode(PullToRefreshBase.Mode.BOTH);

		IC_lv_task = (PullToRefreshListView) root.findViewById(R.id.IC_lv_task);
		IC_lv_task.setMode(PullToRefreshBase.Mode.BOTH);

		// The company list is the starting tab, which matches the left-tab styling set below.
		IC_listviews.setVisibility(View.VISIBLE);
		IC_lv_task.setVisibility(View.GONE);
		// A missing solotype falls back to "0" before parsing, so the company adapter receives 0
		// in that case.
		String solotype = Share.getString(getActivity(),
				GloableoKey.solotype);
		if (TextUtils.isEmpty(solotype)) {
			solotype = "0";
		}
		int aaa = Integer.parseInt(solotype);
		adapter = new IncubatorCompanyAdapter(getActivity(), list,aaa);
		releaseTaskAdapter = new ReleaseTaskAdapter(getActivity(), listtask);
		IC_listviews.setAdapter(adapter);
		IC_lv_task.setAdapter(releaseTaskAdapter);

		iC_iv_nice = (CircleImageView) root.findViewById(R.id.IC_iv_nice);
		tv_Lift = (TextView) root.findViewById(R.id.IC_company_tvLift);
		Company_hairtask = (TextView) root.findViewById(R.id.Company_hairtask);
		// The publish-task button is shown only when the stored STATE is "yes".
		if ("yes".equals(Share.getString(getActivity(), GloableoKey.STATE))) {
			Company_hairtask.setVisibility(View.VISIBLE);
		} else {
			Company_hairtask.setVisibility(View.GONE);
		}
		tv_Right = (TextView) root.findViewById(R.id.IC_company_tvRight);
		Company_progressbar=(ProgressBar) root.findViewById(R.id.Company_progressbar);
		Share.getString(getActivity(), GloableoKey.STATE);
		// The starting styles are the same as the ones the left tab's click handler applies, so
		// the left tab looks selected.
		tv_Lift.setBackgroundResource(R.drawable.rounded_liftweigh2);
		tv_Right.setBackgroundResource(R.drawable.rounded_rightblue2);
		tv_Lift.setTextColor(getResources().getColor(R.color.app));
		tv_Right.setTextColor(getResources().getColor(R.color.white));

		// The tabs only restyle themselves and switch visibility through refesh; they start no
		// request.
		tv_Lift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_Lift.setBackgroundResource(R.drawable.rounded_liftweigh2);
				tv_Right
						.setBackgroundResource(R.drawable.rounded_rightblue2);
				tv_Lift.setTextColor(getResources().getColor(R.color.app));
				tv_Right.setTextColor(getResources().getColor(R.color.white));
				refesh("1");
			}
		});
		tv_Right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_Lift.setBackgroundResource(R.drawable.rounded_liftblue2);
				tv_Right
						.setBackgroundResource(R.drawable.rounded_rightweigh2);
				tv_Lift.setTextColor(getResources().getColor(R.color.white));
				tv_Right.setTextColor(getResources().getColor(R.color.app));
				refesh("2");
			}
		});
		Company_hairtask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		// The stored avatar URL is shown once here; onActivityResult shows it again after a
		// change.
		bitmapUtils.display(iC_iv_nice,
				Share.getString(getActivity(), GloableoKey.UserAvatar));
		iC_iv_nice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users (STATE "yes") open the account screen with request code 123;
				// everyone else goes to the login screen.
				if (Share.getString(getActivity(), GloableoKey.STATE).equals("yes")) {
					Intent inten = new Intent(getActivity(),
							IndividualAccountAct.class);
					startActivityForResult(inten, 123);
					getActivity().overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().overridePendingTransition(R.anim.layout_b2t_in,R.anim.layout_b2t_out);
				}

			}
		});
		IC_listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 are not data rows, so position 2 maps to index 0 of list; for
				// example, a tap at position 5 opens list.get(3).
				if (position > 1) {
					soloGoBean soloGoBean = list.get(position - 2);
					// The browse count is raised only in memory, for example from "7" to "8". An
					// empty count is left as it is, and no request or adapter notification
					// follows.
					String click = soloGoBean.getBrowse();
					if (!TextUtils.isEmpty(click)) {
						int clic = Integer.parseInt(click);
						clic++;
						soloGoBean.setBrowse(clic + "");
					}
					// A listed row (islist "1") opens the listed companies; any other company
					// opens its own page.
					if ("1".equals(soloGoBean.getIslist())) {
						startActivity(new Intent(getActivity(),
								ListedCompanyAct.class)
								.putExtra("type", "2")
								.putExtra("title", soloGoBean.getName()));
						getActivity().overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
					} else {
						startActivity(new Intent(getActivity(),
								VirtualCorporationActivity.class)
								.putExtra("id", soloGoBean.getId())
								.putExtra("browse", "1")
								.putExtra("title", soloGoBean.getName()));
						getActivity().overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
					}
				}
			}
		});
		IC_lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The same two-row offset applies here: position 2 maps to listtask index 0.
				if (position > 1) {
					soloGoBean soloGoBean = listtask.get(position - 2);// 取到点击条目
					String click = soloGoBean.getClick();// 取到点击的数量
					if (!TextUtils.isEmpty(click)) {
						int clic = Integer.parseInt(click);
						clic++;
						soloGoBean.setClick(clic + "");
					}
					// TaskDetailsAct receives the task id, title and type as extras.
					startActivity(new Intent(getActivity(),
							TaskDetailsAct.class).putExtra("taskid",
							soloGoBean.getId()).putExtra("title",
							soloGoBean.getTitle()).putExtra("type",
							soloGoBean.getType()));
					getActivity().overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The flag is checked whatever the request code, so any returning activity can make the
		// avatar reload.
		if ("true".equals(Share.getString(getActivity(),
				GloableoKey.isChangeAvatar))) {
			bitmapUtils.display(iC_iv_nice,
					Share.getString(getActivity(), GloableoKey.UserAvatar));
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		// Handles views that use this fragment as their click listener; other ids are ignored.
		switch (v.getId()) {
		case R.id.VC_lin1:
			// VC_lin1 opens the search screen with type "2" and a bottom-to-top transition.
			startActivity(new Intent(getActivity(), SearchTeamAct.class).putExtra(
					"type", "2"));
			getActivity().overridePendingTransition(R.anim.layout_b2t_in3,R.anim.layout_b2t_out3);
			break;
		case R.id.VC_lin2:
			Toast.makeText(getActivity(), "入驻孵化公司", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Paging request used by pull-up: type "1" asks APP_SOLOLIST for a company page and type "2"
	 * asks APP_solotasklist for a task page. Unlike requestData1, it sends no newversion
	 * parameter. Results are appended after the pages already loaded.
	 */
	private void requestData(final String type, String page) {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		String APPURL = null;
		// Any other type leaves APPURL null and the map empty.
		if ("1".equals(type)) {
			maps.put("type", type);
			maps.put("page", page + "");
			APPURL = AppConfig.APP_SOLOLIST;
		} else if ("2".equals(type)) {
			maps.put("page", page + "");
			APPURL = AppConfig.APP_solotasklist;
		}
		RequestParams params = myRequest.MyRequestParams(getActivity(), maps, "1");
		http.send(HttpRequest.HttpMethod.POST, APPURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						// Null characters are trimmed from the edges of the raw response before
						// JSON parsing.
						String trim = myRequest.sideTrim(responseInfo.result, "\0");
						try {
							infoEnterData simpleAnalysisToJson = JsonUtil
									.getJsonUtil(trim, getActivity());
							String code = simpleAnalysisToJson.getCode();
							if (!TextUtils.isEmpty(code)) {
								// Code 608 carries company rows; they are appended only when type
								// is "1".
								if (code.equals("608")) {
									String data = simpleAnalysisToJson.getData();
									JSONArray array = new JSONArray(data);
									ArrayList<soloGoBean> liArrayList = new ArrayList<soloGoBean>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = array
												.getJSONObject(i);
										soloGoBean soloGoBean = new soloGoBean();
										String id = object.optString("id");
										soloGoBean.setId(id);
										String name = object.optString("name");
										soloGoBean.setName(name);
										String logo = object.optString("logo");
										soloGoBean.setLogo(logo);
										String slogan = object
												.optString("slogan");
										soloGoBean.setSlogan(slogan);
										String approve = object
												.optString("approve");
										soloGoBean.setApprove(approve);
										soloGoBean.setBrowse(object
												.optString("browse"));
										soloGoBean.setGrade(object.optString("grade"));
										soloGoBean.setEntity(object.optString("entity"));
										soloGoBean.setIslist(object.optString("islist"));
										String college = object
												.optString("college");
										soloGoBean.setCollege(college);
										liArrayList.add(soloGoBean);
									}
									if ("1".equals(type)) {

										list.addAll(liArrayList);
										adapter.notifyDataSetChanged();
										IC_listviews.onRefreshComplete();
									} 
								} else if (code.equals("504")) {
									// Code 504 carries task rows. An empty data string adds
									// nothing but still stops the task indicator.
									String data = simpleAnalysisToJson.getData();
									if (!TextUtils.isEmpty(data)) {
										JSONArray array = new JSONArray(data);
										ArrayList<soloGoBean> liArrayList = new ArrayList<soloGoBean>();
										for (int i = 0; i < array.length(); i++) {
											JSONObject object = array
													.getJSONObject(i);
											soloGoBean soloGoBean = new soloGoBean();
											soloGoBean.setId(object
													.optString("id"));
											soloGoBean.setLogo(object
													.optString("logo"));
											soloGoBean.setName(object
													.optString("company"));
											soloGoBean.setPay(object
													.optString("pay"));
											soloGoBean.setTitle(object
													.optString("title"));
											soloGoBean.setAddress(object
													.optString("address"));
											soloGoBean.setNumber(object
													.optString("number"));
											soloGoBean.setDate(object
													.optString("date"));
											soloGoBean.setClick(object
													.optString("click"));
											soloGoBean.setType(object.optString("type"));
											soloGoBean.setQuan(object.optString("quan"));
											liArrayList.add(soloGoBean);
										}
										listtask.addAll(liArrayList);
										releaseTaskAdapter.notifyDataSetChanged();
									}
									IC_lv_task.onRefreshComplete();

								} else if (code.equals("-614")) {
									// Codes -614 and -615 show the server message and stop only
									// the indicator of the list that was requested.
									ToastUtil.showShortToast(getActivity(),
											simpleAnalysisToJson.getMessage());
									if ("1".equals(type)) {
										IC_listviews.onRefreshComplete();
									} else if ("2".equals(type)) {
										IC_lv_task.onRefreshComplete();
									}
								} else if (code.equals("-615")) {
									ToastUtil.showShortToast(getActivity(),
											simpleAnalysisToJson.getMessage());
									if ("1".equals(type)) {
										IC_listviews.onRefreshComplete();
									} else if ("2".equals(type)) {
										IC_lv_task.onRefreshComplete();
									}
								} else {
									// Any other non-empty code shows the message and stops both
									// indicators.
									ToastUtil.showShortToast(getActivity(),
											simpleAnalysisToJson.getMessage());
									IC_listviews.onRefreshComplete();
									IC_lv_task.onRefreshComplete();
								}
							}
						} catch (JSONException e) {
							// A parse error is only logged; the page counter keeps its advanced
							// value.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed page steps its counter back and stops the refresh indicator of
						// the matching list.
						if ("1".equals(type)) {
							page1--;
							IC_listviews.onRefreshComplete();
						} else if ("2".equals(type)) {
							page3--;
							IC_lv_task.onRefreshComplete();
						}
					}
				});
	}

	/**
	 * Reloads the company list from page 1. The counter is reset, and the rows are cleared and the
	 * adapter notified before the request, so the list is empty while the request runs. It also
	 * sends newversion "1" along with type and page.
	 */
	public void requestData1() {
		page1 = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("type", "1");
		maps.put("page", page1 + "");
		maps.put("newversion", "1");
		RequestParams params = myRequest.MyRequestParams(getActivity(), maps,
				"1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SOLOLIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						String trim = myRequest.sideTrim(responseInfo.result, "\0");
						try {
							infoEnterData simpleAnalysisToJson = JsonUtil
									.getJsonUtil(trim, getActivity());
							String code = simpleAnalysisToJson.getCode();
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("608")) {
									String data = simpleAnalysisToJson
											.getData();
									// The raw data is cached, even when it is empty, for the
									// offline path in onActivityCreated.
									Share.putString(getActivity(),
											"companyData", data);
									// With empty data, getJsonCompany is skipped, so the refresh
									// indicator is stopped here instead.
									if(!TextUtils.isEmpty(data)){
								      getJsonCompany(data);} else {
										IC_listviews.onRefreshComplete();}
								} else {
									// Any code other than 608 just stops the indicator and shows
									// no message.
									IC_listviews.onRefreshComplete();
								}
							}
						} catch (JSONException e) {
							// A JSONException from JsonUtil.getJsonUtil leaves the cleared list
							// empty and stops the indicator.
							IC_listviews.onRefreshComplete();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the cleared list stays empty and page1 stays at 1.
						IC_listviews.onRefreshComplete();
					}
				});
	}

	/**
	 * Task counterpart of requestData1: it resets page3, clears listtask, and caches the raw 504
	 * data under companyTask.
	 */
	public void requestTask() {
		page3 = 1;
		listtask.clear();
		releaseTaskAdapter.notifyDataSetChanged();
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("page", page3 + "");
		RequestParams params = myRequest.MyRequestParams(getActivity(), maps,
				"1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_solotasklist,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						String trim = myRequest.sideTrim(responseInfo.result, "\0");
						try {
							infoEnterData simpleAnalysisToJson = JsonUtil
									.getJsonUtil(trim, getActivity());
							String code = simpleAnalysisToJson.getCode();
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("504")) {
									String data = simpleAnalysisToJson
											.getData();
									Share.putString(getActivity(),
											"companyTask", data);
									// As with requestData1, empty data skips parsing, so the
									// refresh indicator is stopped here instead.
									if(!TextUtils.isEmpty(data)){
										getJsonCompanyTask(data);} else {
										IC_lv_task.onRefreshComplete();}
								} else {
									// Codes other than 504 only stop the indicator.
									IC_lv_task.onRefreshComplete();
								}
							}
						} catch (JSONException e) {
							IC_lv_task.onRefreshComplete();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						IC_lv_task.onRefreshComplete();
					}
				});
	}

	/**
	 * Switches which list is visible: "1" shows the company list and "2" the task list; any other
	 * value changes nothing. Rows in the hidden list are kept.
	 */
	public void refesh(String type) {
		if ("1".equals(type)) {
			IC_listviews.setVisibility(View.VISIBLE);
			IC_lv_task.setVisibility(View.GONE);
		} else if ("2".equals(type)) {
			IC_lv_task.setVisibility(View.VISIBLE);
			IC_listviews.setVisibility(View.GONE);
		}
	}

	private void upData() {
		// Listeners are attached only if the network was available at creation; otherwise pulling
		// either list starts no request.
		if (isnot) {
			IC_listviews
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// The last-updated label shows the current date and time in
							// abbreviated form.
							String label = DateUtils.formatDateTime(
									getActivity(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// Pull-down restarts from page 1 and drops all loaded pages.
							requestData1();
						}
						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// The counter is incremented before the request and is rolled back on
							// failure. A failed page 3 means the next pull asks for page 3 again.
							page1++;
							requestData("1", page1 + "");
						}
					});
			IC_lv_task.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
		
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
					requestTask();
				}
				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Same scheme as the company list: page3 advances first, and onFailure in
					// requestData steps it back.
					page3++;
					requestData("2", page3 + "");
				}
			});
		} 
	}
	 
	/**
	 * Parses a company JSON array, from the network or from the offline cache, and appends the
	 * rows to list. Callers that want a fresh list clear it first, as requestData1 does. Every
	 * field is read with optString, so a missing key becomes an empty string instead of an error.
	 */
	private void getJsonCompany(String data) {
		try {
			JSONArray array = new JSONArray(data);
			ArrayList<soloGoBean> liArrayList = new ArrayList<soloGoBean>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				soloGoBean soloGoBean = new soloGoBean();

				String id = object.optString("id");
				soloGoBean.setId(id);
				String name = object.optString("name");
				soloGoBean.setName(name);
				String logo = object.optString("logo");
				soloGoBean.setLogo(logo);
				String slogan = object.optString("slogan");
				soloGoBean.setSlogan(slogan);
				String approve = object.optString("approve");
				soloGoBean.setApprove(approve);
				String college = object.optString("college");
				soloGoBean.setCollege(college);
				soloGoBean.setBrowse(object.optString("browse"));
				soloGoBean.setGrade(object.optString("grade"));
				// hastop is read here but not by the paging parse in requestData.
				soloGoBean.setEntity(object.optString("entity"));
				soloGoBean.setIslist(object.optString("islist"));
				soloGoBean.setHastop(object.optString("hastop"));
				liArrayList.add(soloGoBean);
			}
			// Rows are added only after the whole array parses, so a bad element leaves list
			// unchanged.
			list.addAll(liArrayList);
			adapter.notifyDataSetChanged();
			IC_listviews.onRefreshComplete();
		} catch (JSONException e) {
			// The indicator is stopped on a JSONException as well, so the pull does not stay
			// spinning after that parse error.
			IC_listviews.onRefreshComplete();
			e.printStackTrace();
		}
	}

	/**
	 * Task-list parser. Like the paging parse, it also reads type, which TaskDetailsAct receives
	 * as an extra. Any exception, not only JSONException, is caught.
	 */
	private void getJsonCompanyTask(String str) {
		try {
			JSONArray array = new JSONArray(str);
			ArrayList<soloGoBean> liArrayList = new ArrayList<soloGoBean>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				soloGoBean soloGoBean = new soloGoBean();
				// The company field is stored as the bean's name, and click seeds the count that
				// the item handler raises.
				soloGoBean.setId(object.optString("id"));
				soloGoBean.setLogo(object.optString("logo"));
				soloGoBean.setName(object.optString("company"));
				soloGoBean.setPay(object.optString("pay"));
				soloGoBean.setTitle(object.optString("title"));
				soloGoBean.setAddress(object.optString("address"));
				soloGoBean.setNumber(object.optString("number"));
				soloGoBean.setDate(object.optString("date"));
				soloGoBean.setClick(object.optString("click"));
				soloGoBean.setType(object.optString("type"));
				soloGoBean.setQuan(object.optString("quan"));
				liArrayList.add(soloGoBean);
			}
			// Appends to listtask; as in the company parse, nothing is added unless the whole
			// array parses.
			listtask.addAll(liArrayList);
			releaseTaskAdapter.notifyDataSetChanged();
			IC_lv_task.onRefreshComplete();
		} catch (Exception e) {
			e.printStackTrace();
			IC_lv_task.onRefreshComplete();
		}
	}

	/**
	 * 模态对话框
	 */
	private void showDialog() {
		// The dialog uses the myDialog style and the dialog_hairtask layout.
		final Dialog SelectInputDialog = new Dialog(getActivity(),
				R.style.myDialog);
		SelectInputDialog.setContentView(R.layout.dialog_hairtask);
		TextView si_hairtask_tv_sure = (TextView) SelectInputDialog
				.findViewById(R.id.si_hairtask_tv_sure);
		TextView si_hairtask_tv_cancel = (TextView) SelectInputDialog
				.findViewById(R.id.si_hairtask_tv_cancel);
		TextView si_hairtask_tv_info = (TextView) SelectInputDialog
				.findViewById(R.id.si_hairtask_tv_info);
		// The info text is passed through MyTextutil.ToDBC before it is displayed.
		si_hairtask_tv_info
				.setText(MyTextutil
						.ToDBC("   1:请前往网站发布任务:http://www.taskboard.example\n   2:直接致电我们,口述您的需求,委托我们发布任务,委托免费,详情垂询 010-55501234"));
		// The sure button only closes the dialog.
		si_hairtask_tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectInputDialog.dismiss();
			}
		});
		// The cancel button closes the dialog and then places the call. ACTION_CALL dials at once
		// instead of opening the dialer, and Android requires the CALL_PHONE permission for it.
		si_hairtask_tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectInputDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL);
				Uri data = Uri.parse("tel:" + "01055501234");
				intent.setData(data);
				startActivity(intent);
			}
		});
		SelectInputDialog.show();
	}
}
