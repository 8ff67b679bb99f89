/*
 * Shows the results of a school search. BaseActivity's hooks set the layout, title the screen with
 * the query from the "xiaoming" extra and bind the adapter to the list field. initData then posts
 * the search code and query. Each element of the returned JSON array becomes a XueXiaoXinXiEntity
 * of id, title and picture, appended to the list the adapter reads.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.XueXiaoXinXiEntity;
import com.welnotra.cn.ui.adapter.ChaXunXiangQingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询结果: the schools found for "xiaoming", by area (code 1), profession (code 2) or name (code 3);
 * a tap opens the school's showcase.
 */
public class ChaXunXiangQingYeActivity extends BaseActivity {
	private List<XueXiaoXinXiEntity> list = new ArrayList<XueXiaoXinXiEntity>();
	private ChaXunXiangQingAdapter adapter;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.chaxun_xiangqing);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setMSCtitle(getIntent().getStringExtra("xiaoming"));
		// The adapter is given this same list object, so appending to list and calling
		// notifyDataSetChanged is enough to show the results.
		adapter = new ChaXunXiangQingAdapter(this, list);
		((ListView) findViewById(R.id.lv_chaxun)).setAdapter(adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		RequestParams params = new RequestParams();
		// With no "code" extra the search uses 3, the search by name.
		params.addBodyParameter("code", getIntent().getIntExtra("code", 3) + "");
		params.addBodyParameter("xiaoming", getIntent().getStringExtra("xiaoming"));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://www.campus.example/xiaoyuan/e/chaxun/index.php", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray array = new JSONArray(responseInfo.result);
							// A malformed item throws into the catch below, which ends the loop
							// and keeps the items added before it.
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								list.add(new XueXiaoXinXiEntity(item.getInt("id"), item.getString("title"), item.getString("titlepic")));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The list ends up empty after an empty array or an error on the first
						// item, and the not-found toast shows.
						if (list.isEmpty()) {
							toast("没有找到相关学校");
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network or server failure the list stays as it was and only the
						// toast shows.
						toast("您的网络有问题");
					}
				});
	}
}
