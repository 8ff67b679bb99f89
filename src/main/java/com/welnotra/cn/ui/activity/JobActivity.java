/*
 * Lists entries from one of two endpoints in a grid, chosen by the "type" extra, and opens resume
 * editing for signed-in users. initData picks the title, images and endpoint for type "1" or "2"
 * and calls isOpen. isOpen posts the stored token and, on code "501", parses the data array into
 * InfoData items for JobAdapter. Tapping the edit row opens EditResumeActivity with the same type
 * when STATE is "yes", and LoginActivity otherwise.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.InfoData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.JobAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobActivity extends BaseActivity implements View.OnClickListener {
	private GridView job_gv_url;
	/**
	 * list is only appended to. isOpen runs once from initData, so it holds one response's items.
	 */
	private List<InfoData> list = new ArrayList<InfoData>();
	private JobAdapter adapter;
	private TextView message_title;
	private ImageView imgResume, img_next;
	private RelativeLayout Rela_edit;
	private String type, url, STATE;
	private Context mContext;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_job);
		mContext = this;
		// getExtras() must be non-null, so the screen has to be started with a "type" extra.
		type = getIntent().getExtras().getString("type");
		// The login state is read at creation and read again on each edit tap.
		STATE = Share.getString(mContext, GloableoKey.STATE);
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		job_gv_url = (GridView) findViewById(R.id.job_gv_url);
		Rela_edit = (RelativeLayout) findViewById(R.id.Rela_edit);
		imgResume = (ImageView) findViewById(R.id.job_iv_resume);
		img_next = (ImageView) findViewById(R.id.job_imgNext);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		Rela_edit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Types "1" and "2" differ only in title, images and endpoint. Any other type loads
		// nothing and leaves url null and the title unset.
		if ("1".equals(type)) {
			message_title.setText(R.string.employment);
			imgResume.setImageResource(R.drawable.img_incubator_company);
			img_next.setImageResource(R.drawable.greennext);
			url = AppConfig.APP_WebEmploy;
			isOpen(url);
		} else if ("2".equals(type)) {
			message_title.setText(R.string.job);
			imgResume.setImageResource(R.drawable.job_edit_resume);
			img_next.setImageResource(R.drawable.orangenext);
			url = AppConfig.APP_WebPart;
			isOpen(url);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.Rela_edit:
			// Reading the value again here lets a login finished on LoginActivity take effect on
			// the next tap without recreating this screen.
			STATE = Share.getString(mContext, GloableoKey.STATE);
			if ("yes".equals(STATE)) {
				startActivity(new Intent(this, EditResumeActivity.class)
						.putExtra("type", type));
				// Resume editing slides in from the right and login from the bottom, each through
				// its paired enter and exit animations.
				overridePendingTransition(R.anim.layout_r2l_in,
						R.anim.layout_r2l_out);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.layout_b2t_in,
						R.anim.layout_b2t_out);
			}

			break;
		}
	}

	private void isOpen(String url) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String result = responseInfo.result;
						result = myRequest.sideTrim(result, "\0");
						infoEnterData enData = null;
						try {
							enData = JsonUtil.getJsonUtil(result,
									JobActivity.this.mContext);
							String strdata = enData.getData();
							// Code "501" carries a JSON array in data. Each element becomes an
							// InfoData with logo, name and part, and optString yields "" for a
							// missing key. For example, two elements give two grid cells and an
							// empty array gives an empty grid. Other codes show the server
							// message. A data value that is not an array throws a JSONException,
							// which is only printed.
							if (enData.getCode().equals("501")) {
								JSONArray arry = new JSONArray(strdata);
								for (int i = 0; i < arry.length(); i++) {
									JSONObject data = arry.getJSONObject(i);
									InfoData enData2 = new InfoData();
									enData2.setLogo(data.optString("logo"));
									enData2.setName(data.optString("name"));
									enData2.setPart(data.optString("part"));
									list.add(enData2);
								}
								// A new adapter over the shared list is set each time a "501"
								// response arrives.
								adapter = new JobAdapter(mContext, list);
								job_gv_url.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								toast(enData.getMessage());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
						// Network failure shows the shared AppConfig.SOCKET_EXCEPTION text after
						// the dialog closes.
						toast(AppConfig.SOCKET_EXCEPTION);
					}
				});
	}

}
