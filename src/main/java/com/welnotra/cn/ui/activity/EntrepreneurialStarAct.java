package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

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
import com.welnotra.cn.ui.adapter.EntrepreneurialAdapter;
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

public class EntrepreneurialStarAct extends BaseActivity{
	
	

	private String type;
	private List<InfoData>list;
	private EntrepreneurialAdapter entreAdapter;
	private GridView ES_girdview;
	
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_entrepreneurial_star);
		type=getIntent().getStringExtra("type");
		
	}

	@Override
	protected void initViews() {
		super.initViews();
		ES_girdview=(GridView) findViewById(R.id.ES_girdview);
		ES_girdview.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));//设置点击无灰色效果
		
		if("1".equals(type)){
			setMSCtitle(R.string.entrepreneurial_star);
			String url=AppConfig.APP_VentureStarMore;
			//设置为4列
			ES_girdview.setNumColumns(4);
			EntrepreneurialStar(url);
		
			ES_girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					startActivity(new Intent(EntrepreneurialStarAct.this,InvestorDetailActivity.class)
					.putExtra("or_id", list.get(arg2).getStar_id())
					.putExtra("title", list.get(arg2).getStar_name())
					.putExtra("type", "4"));
					overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}
			});
		}else if("2".equals(type)){
			setMSCtitle(R.string.angel_investors);
			String url=AppConfig.APP_VentureInvestmentMore;
			//设置为4列
			ES_girdview.setNumColumns(4);
			EntrepreneurialStar(url);
		
			ES_girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					startActivity(new Intent(EntrepreneurialStarAct.this,InvestorDetailActivity.class)
					.putExtra("or_id", list.get(arg2).getIn_id())
					.putExtra("title", list.get(arg2).getIn_name())
					.putExtra("type", "3"));
					overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}
			});
		
		}
	}
		
	private void EntrepreneurialStar(String url) {
		Map<String, String> maps=new HashMap<String, String>();
		maps.put("token", Share.getString(this, GloableoKey.token));
		RequestParams params=myRequest.MyRequestParams(this, maps, "1");
		DialogView.getInstance().dialogshow(this);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000*5);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				DialogView.getInstance().dismiss();
				String result=arg0.result;
				String resultstr=myRequest.sideTrim(result, "\u0000");
				
				try {
					infoEnterData info=JsonUtil.getJsonUtil(resultstr, EntrepreneurialStarAct.this);
					String code=info.getCode();
					String message=info.getMessage();
					String data=info.getData();
					if(!TextUtils.isEmpty(data)){
						if("414".equals(code)){//获取创业之星成功
							
							JSONArray json=new JSONArray(data);
							list=new ArrayList<InfoData>();
							for (int i = 0; i < json.length(); i++) {
								JSONObject Object=json.getJSONObject(i);
								InfoData infoData=new InfoData();	
								infoData.setStar_id(Object.optString("star_id"));
								infoData.setStar_name(Object.optString("star_name"));
								infoData.setStar_occupation(Object.optString("star_occupation"));
								infoData.setImg(Object.optString("img"));
								list.add(infoData);
							}
							entreAdapter=new EntrepreneurialAdapter(EntrepreneurialStarAct.this,list,1);
							ES_girdview.setAdapter(entreAdapter);
							
						}else if("-414".equals(code)){//获取创业之星失败
							toast(message);
						}else if("416".equals(code)){//获取创业投资人成功
							JSONArray json=new JSONArray(data);
							list=new ArrayList<InfoData>();
							for (int i = 0; i < json.length(); i++) {
								JSONObject Object=json.getJSONObject(i);
								InfoData infoData=new InfoData();	
								infoData.setIn_id(Object.optString("in_id"));
								infoData.setIn_name(Object.optString("in_name"));
								infoData.setImg(Object.optString("img"));
								list.add(infoData);
							}
							entreAdapter=new EntrepreneurialAdapter(EntrepreneurialStarAct.this,list,2);
							ES_girdview.setAdapter(entreAdapter);
						}else if("-416".equals(code)){//获取创业投资人失败
							toast(message);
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
