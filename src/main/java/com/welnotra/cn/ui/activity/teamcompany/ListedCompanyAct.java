/*
 * Shows a list of companies fetched from the server in a pull-to-refresh list and opens a company
 * page when a row is tapped. The intent's "title" extra becomes the screen title. initData then
 * posts one request for page 1 with type "2". Its callback parses the returned JSON array into
 * soloGoBean items held in listsolos, which both the adapter and the click listener read. Tapping
 * a row starts VirtualCorporationActivity with that company's id, name and type "2".
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.FourEditionAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上市公司
 * 
 */
public class ListedCompanyAct extends BaseActivity{

	private PullToRefreshListView listview;
	/**
	 * Stays null until the first successful response; each response replaces it with a new list
	 * rather than appending to it.
	 */
	ArrayList<soloGoBean> listsolos;
	private FourEditionAdapter ICadapter;
	private ListedCompanyAct mContext;
	private String Data;
	private String title;

	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_pulltorefresh_listview);
		mContext = this;
		Data = getIntent().getStringExtra("data");
		title = getIntent().getStringExtra("title");
	}

	protected void initViews() {
		super.initViews();
		listview = (PullToRefreshListView) findViewById(R.id.public_PullToRefreshListView);
	}

	protected void initData() {
		super.initData();
		setMSCtitle(title);
		// Only page "1" is requested from this screen.
		request("1");
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			//有两个头部,所以特殊处理
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			// Positions 0 and 1 are taken by the headers, so position 2 maps to listsolos index 0
			// and position 5 to index 3.
			if(arg2>1){
					Intent io = new Intent(mContext,VirtualCorporationActivity.class);
					io.putExtra("id", listsolos.get(arg2-2).getId());
					io.putExtra("name", listsolos.get(arg2-2).getName());
					io.putExtra("type", "2");
					startActivity(io);
			}
			}
		});
		
	}

	/**
	 * 请求自由就业服务
	 */
	private void request(String page) {
		// The map carries the stored login token, the page number, type "2" and the version flag,
		// and myRequest.MyRequestParams turns it into the POST parameters.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", Share.getString(mContext, GloableoKey.token));
		map.put("page", page);
		map.put("type", "2");
		map.put("newversion", "1");
		RequestParams params = myRequest.MyRequestParams(mContext,map ,"1");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		// The dialog shown here is dismissed in both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(mContext);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SoloFourList,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						
						DialogView.getInstance().dismiss();
						String strtrim = myRequest.sideTrim(arg0.result, "\0");
						try {
							infoEnterData datas = JsonUtil.getJsonUtil(strtrim,
									mContext);
							String code = datas.getCode();
							String infodata = datas.getData();
							// An empty code leaves the list untouched and shows no message; a
							// numeric code above zero counts as success, and any other value shows
							// the server's message as a toast.
							if (!TextUtils.isEmpty(code)) {
								if (Integer.parseInt(code) > 0) {
									if (!TextUtils.isEmpty(infodata)) {
										// Each array element becomes one soloGoBean; optString
										// gives "" for a missing key, so absent fields become
										// empty strings instead of raising an error.
										JSONArray array = new JSONArray(infodata);
										listsolos = new ArrayList<soloGoBean>();
										for (int i = 0; i < array.length(); i++) {
											soloGoBean sologobean = new soloGoBean();
											JSONObject object = array
													.getJSONObject(i);
											sologobean.setId(object
													.optString("id"));
											sologobean.setName(object
													.optString("name"));
											sologobean.setLogo(object
													.optString("logo"));
											sologobean.setSlogan(object
													.optString("slogan"));
											sologobean.setApprove(object
													.optString("approve"));
											sologobean.setCollege(object
													.optString("college"));
											sologobean.setBrowse(object
													.optString("browse"));
											sologobean.setGrade(object
													.optString("grade"));
											sologobean.setEntity(object
													.optString("entity"));
											listsolos.add(sologobean);
										}
										// A new adapter is built for each response, so the rows
										// are replaced, not appended.
										ICadapter = new FourEditionAdapter(mContext, listsolos,2);
										listview.setAdapter(ICadapter);
									}

								} else {
									toast(datas.getMessage());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
					}
				});
	}

}
