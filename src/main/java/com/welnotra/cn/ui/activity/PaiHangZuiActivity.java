/*
 * Loads one ranking list and shows it in a ListView. The title and a flag come from the starting
 * Intent. setupView posts the flag and turns the JSON array in the reply into ZuiPaiHangEntity
 * objects. Those entities are added to the list that the adapter shares, and the adapter is then
 * told to refresh. update appends results handed in from outside onto that same list.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.ZuiPaiHangEntity;
import com.welnotra.cn.ui.adapter.PaiHangZuiAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaiHangZuiActivity extends Activity {

	/**
	 * This is the same list object given to PaiHangZuiAdapter, so onSuccess and update fill it in
	 * place and then call notifyDataSetChanged. Nothing clears it, so each result is appended
	 * after earlier ones.
	 */
	List<ZuiPaiHangEntity> lists = new ArrayList<ZuiPaiHangEntity>();
	private ListView lv_paihangzui;
	private PaiHangZuiAdapter adapter;
	private TextView tv_title_paihang;
	private String titlezui;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paihang_zui_activity);
		Intent intent = getIntent();
		titlezui = intent.getStringExtra("titlezui");
		flag = intent.getStringExtra("flag");
		tv_title_paihang = (TextView) findViewById(R.id.message_title);
		lv_paihangzui = (ListView) findViewById(R.id.lv_paihangzui);
		tv_title_paihang.setText(titlezui);
		adapter = new PaiHangZuiAdapter(this, lists);
		lv_paihangzui.setAdapter(adapter);
		setupView();
	}

	private void setupView() {

		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		// 通过RequestParams来设置参数
		RequestParams params = new RequestParams();
		try {
			// The caller's flag extra is the only body parameter, sent as zuiziduan.
			params.addBodyParameter("zuiziduan", flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://www.rankings.example/xiaoyuan/e/zui/index.php";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String data = responseInfo.result;
							if (data != null) {
								// The body must be a JSON array of objects with title, schoolImg,
								// infos and id. A missing key or a non-array body throws, and the
								// empty catch swallows it. Entities added before the throw stay in
								// lists, but no refresh happens.
								JSONArray ary = new JSONArray(data);
								for (int i = 0; i < ary.length(); i++) {
									JSONObject job = ary.getJSONObject(i);
									ZuiPaiHangEntity entity = new ZuiPaiHangEntity();
									entity.setTitle(job.getString("title"));
									// An empty schoolImg leaves the entity's image unset instead
									// of storing an empty string.
									if (!job.get("schoolImg").equals("")) {
										entity.setschoolImg(job.getString("schoolImg"));
									}
									entity.setinfos(job.getString("infos"));
									entity.setId(job.getInt("id"));
									lists.add(entity);
								}
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
				});

	}

	/** Shows the entries PaiHangZuiBiz parsed; it passes null when the request failed. */
	public void update(List<ZuiPaiHangEntity> result) {
		// A null result adds nothing, but the list is still refreshed.
		if (result != null) {
			lists.addAll(result);
		}
		adapter.notifyDataSetChanged();
	}

	// 当用户点击"返回"按钮时触发,返回上一个页面
	public void back(View v) {
		finish();
	}

}
