package com.welnotra.cn.ui.activity.teamcompany;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechFinalActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout SF_ll_ceo,SF_ll_cfo,SF_ll_coo,SF_ll_cto,SF_ll_cio;
	private TextView speech_tv_count_ceo,speech_tv_count_cfo,speech_tv_count_coo,speech_tv_count_cto,speech_tv_count_cio;
	private CheckBox SF_cb_ceo,SF_cb_cfo,SF_cb_coo,SF_cb_cto,SF_cb_cio;
	private TextView SF_tv_transferee,SF_tv_submit;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_speechfinal);
	}

	@Override
	protected void initViews() {
		super.initViews();
		SF_ll_ceo = (RelativeLayout) findViewById(R.id.SF_ll_ceo);
		SF_ll_cfo = (RelativeLayout) findViewById(R.id.SF_ll_cfo);
		SF_ll_coo = (RelativeLayout) findViewById(R.id.SF_ll_coo);
		SF_ll_cto = (RelativeLayout) findViewById(R.id.SF_ll_cto);
		SF_ll_cio = (RelativeLayout) findViewById(R.id.SF_ll_cio);
		
		speech_tv_count_ceo = (TextView) findViewById(R.id.speech_tv_count_ceo);
		speech_tv_count_cfo = (TextView) findViewById(R.id.speech_tv_count_cfo);
		speech_tv_count_coo = (TextView) findViewById(R.id.speech_tv_count_coo);
		speech_tv_count_cto = (TextView) findViewById(R.id.speech_tv_count_cto);
		speech_tv_count_cio = (TextView) findViewById(R.id.speech_tv_count_cio);
		
		SF_cb_ceo = (CheckBox) findViewById(R.id.SF_cb_ceo);
		SF_cb_cfo = (CheckBox) findViewById(R.id.SF_cb_cfo);
		SF_cb_coo = (CheckBox) findViewById(R.id.SF_cb_coo);
		SF_cb_cto = (CheckBox) findViewById(R.id.SF_cb_cto);
		SF_cb_cio = (CheckBox) findViewById(R.id.SF_cb_cio);
		SF_tv_transferee = (TextView) findViewById(R.id.SF_tv_transferee);
		SF_tv_submit = (TextView) findViewById(R.id.SF_tv_submit);
		
		SF_ll_ceo.setOnClickListener(this);
		SF_ll_cfo.setOnClickListener(this);
		SF_ll_coo.setOnClickListener(this);
		SF_ll_cto.setOnClickListener(this);
		SF_ll_cio.setOnClickListener(this);
		SF_tv_submit.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initData() {
		super.initData();
		ancyData();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SF_ll_ceo:
			clearCheck();
			if (SF_cb_ceo.isChecked()) {
				SF_cb_ceo.setChecked(false);
			}else {
				SF_cb_ceo.setChecked(true);
			}
			break;
		case R.id.SF_ll_cfo:
			clearCheck();
			if (SF_cb_cfo.isChecked()) {
				SF_cb_cfo.setChecked(false);
			}else {
				SF_cb_cfo.setChecked(true);
			}
			break;
		case R.id.SF_ll_coo:
			clearCheck();
			if (SF_cb_coo.isChecked()) {
				SF_cb_coo.setChecked(false);
			}else {
				SF_cb_coo.setChecked(true);
			}
			break;
		case R.id.SF_ll_cto:
			clearCheck();
			if (SF_cb_cto.isChecked()) {
				SF_cb_cto.setChecked(false);
			}else {
				SF_cb_cto.setChecked(true);
			}
			break;
		case R.id.SF_ll_cio:
			clearCheck();
			if (SF_cb_cio.isChecked()) {
				SF_cb_cio.setChecked(false);
			}else {
				SF_cb_cio.setChecked(true);
			}
			break;
			
		case R.id.SF_tv_submit:
			
			if (SF_cb_ceo.isChecked()) {
				choosData("1");
			}
			if (SF_cb_cto.isChecked()) {
				choosData("2");
			}
			if (SF_cb_cio.isChecked()) {
				choosData("3");
			}
			if (SF_cb_coo.isChecked()) {
				choosData("4");
			}
			if (SF_cb_cfo.isChecked()) {
				choosData("5");
			}
			break;
		default:
			break;
		}
	}

	
	private void choosData(String pos){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("position", pos);
		map.put("team", Share.getString(getApplicationContext(), GloableoKey.TeamID));
		
		RequestParams params = myRequest.MyRequestParams(this.getApplicationContext(), map, "1");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_TEAMSPEECH, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						infoEnterData enterData;
						String strtrim = myRequest.sideTrim(responseInfo.result, "\u0000");
						try {
							enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
							String code = enterData.getCode();
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("-422")) {
									toast(enterData.getMessage());
								}else if (code.equals("-426")) {
									toast(enterData.getMessage());
								}else if (code.equals("-425")) {
									toast(enterData.getMessage());
								}else if (code.equals("-424")) {
									toast(enterData.getMessage());
								}else if (code.equals("-428")) {
									toast(enterData.getMessage());
								}else if (code.equals("427")) {
									toast(enterData.getMessage());
									finish();
								}else if (code.equals("-427")) {
									toast(enterData.getMessage());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
	
	private void ancyData(){
		Map<String, String> map = new HashMap<String, String>();
		
		RequestParams params = myRequest.MyRequestParams(this.getApplicationContext(), map, "1");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_TEAMSPEECHLIST, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						infoEnterData enterData;
						String strtrim = myRequest.sideTrim(responseInfo.result, "\u0000");
						try {
							enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
							String code = enterData.getCode();
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("-422")) {
									toast(enterData.getMessage());
								}else if (code.equals("-426")) {
									toast(enterData.getMessage());
								}else if (code.equals("-425")) {
									toast(enterData.getMessage());
								}else if (code.equals("433")) {
									String data = enterData.getData();
									
									JSONArray jsonArray = new JSONArray(data);
									Map<String, String> mapuser = new HashMap<String, String>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray.getJSONObject(i);
										
										String position = jsonObject.optString("position");
										String count = jsonObject.optString("count");
										mapuser.put(position, count);
										
										if (position.equals("1")) {//ceo
											speech_tv_count_ceo.setText("已有竞争者："+count+"人");
										}else if (position.equals("2")) {//cto
											speech_tv_count_cto.setText("已有竞争者："+count+"人");
										}else if (position.equals("3")) {//cio
											speech_tv_count_cio.setText("已有竞争者："+count+"人");
										}else if (position.equals("4")) {//coo
											speech_tv_count_coo.setText("已有竞争者："+count+"人");
										}else if (position.equals("5")) {//cfo
											speech_tv_count_cfo.setText("已有竞争者："+count+"人");
										}
									}
								}else if (code.equals("-428")) {
									toast(enterData.getMessage());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
	
	
	private void requestData(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(this.getApplicationContext(), map, "1");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_friends, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = myRequest.sideTrim(responseInfo.result, "\u0000");
						try {
							new JSONObject(result);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
		});
		
	}
	
	private void clearCheck(){
		SF_cb_ceo.setChecked(false);
		SF_cb_cfo.setChecked(false);
		SF_cb_coo.setChecked(false);
		SF_cb_cto.setChecked(false);
		SF_cb_cio.setChecked(false);
	}
}
