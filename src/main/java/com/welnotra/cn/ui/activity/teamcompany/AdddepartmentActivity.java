/*
 * Screen that adds a new department or edits an existing one, and that can also send a delete
 * request. An intent "type" of "1" selects edit mode: the name field is prefilled from the "name"
 * extra, add_linType is shown and the "id" extra names the department. Any other value means add
 * mode. Both buttons go through network, which builds the form from the current mode, the stored
 * token and the stored Solo value. The response code then decides whether the screen shows a
 * toast, hands a result back to its caller and finishes.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AdddepartmentActivity extends BaseActivity{
	/**
	 * Mode flag read from the intent; "1" means edit, and null or any other value means add.
	 */
	private String type;
	/**
	 * Trimmed name field text, captured on each tap of tv_release just before the request. It
	 * stays null if only the other button is tapped.
	 */
	private String partmentName;
	private TextView tv_release;
	private TextView taskDateils_tvbtsub;
	private EditText add_et_epartmentName;
	private EditText add_et_superiorepartmentName;
	private LinearLayout add_linType;
	/**
	 * Department id from the "id" extra, sent as "depart" only in edit mode.
	 */
	private String member ;
	private String memberNmae ;
	
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.acitivity_adddepartment);
		// initViews, initListeners and initData all branch on these extras, so they must be read
		// here first.
		type = getIntent().getStringExtra("type");
		member = getIntent().getStringExtra("id");
		memberNmae = getIntent().getStringExtra("name");
		
		
	}

	@Override
	protected void initViews() {
		super.initViews();
		tv_release = (TextView) findViewById(R.id.tv_release);
		taskDateils_tvbtsub = (TextView) findViewById(R.id.taskDateils_tvbtsub);
		add_et_epartmentName = (EditText) findViewById(R.id.add_et_epartmentName);
		add_et_superiorepartmentName = (EditText) findViewById(R.id.add_et_superiorepartmentName);
		add_linType = (LinearLayout) findViewById(R.id.add_linType);
		tv_release.setVisibility(View.VISIBLE);
		tv_release.setBackgroundResource(R.drawable.complete);
		if("1".equals(type)){
			add_linType.setVisibility(View.VISIBLE);
			// The name field is prefilled only when editing; in add mode it starts empty.
			add_et_epartmentName.setText(memberNmae);
		}else {
			add_linType.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		tv_release.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The name is read at tap time, so edits made after the screen opens are included;
				// an empty name is sent as is.
				partmentName = add_et_epartmentName.getText().toString().trim();
				if("1".equals(type)){
					network(AppConfig.APP_solodepartEdit);
				}else {
					network(AppConfig.APP_solodepartAdd);
				}
				
			}
		});
		taskDateils_tvbtsub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Deletion reuses network, so its form depends on the same mode flag and on
				// whatever partmentName holds at that moment.
				network(AppConfig.APP_soloDepartDel);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		TextView message_title = (TextView) findViewById(R.id.message_title);
		if("1".equals(type)){
			message_title.setText("编辑部门");
		}else{
			message_title.setText("添加部门");
		}
	}

	/**
	 * Posts a form to url and handles the reply. In edit mode the form holds token, depart, name
	 * and solo; in add mode it holds token, name, solo and parent "0". The progress dialog is
	 * closed on both success and failure.
	 */
	private void network(String url){
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		DialogView.getInstance().dialogshow(AdddepartmentActivity.this);
		
		Map<String, String> maps = new HashMap<String, String>();	
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		if("1".equals(type)){
			maps.put("depart", member);
			maps.put("name", partmentName);
			maps.put("solo", Share.getString(getApplicationContext(),GloableoKey.Solo));
		}else{
			maps.put("name", partmentName);
			maps.put("solo", Share.getString(getApplicationContext(),GloableoKey.Solo));
			maps.put("parent", "0");
		}
		
		RequestParams params = myRequest.MyRequestParams(AdddepartmentActivity.this, maps, "1");
		
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					DialogView.getInstance().dismiss();
					// The body is passed through sideTrim with a NUL character before it is parsed
					// as JSON.
					String trtrim = myRequest.sideTrim(responseInfo.result, "\0");
					try {
						infoEnterData enterData = JsonUtil.getJsonUtil(trtrim, getApplicationContext());
						String code = enterData.getCode();
						// A null or empty code does nothing at all: there is no toast and the
						// screen stays open.
						if (!TextUtils.isEmpty(code)) {
							if (code.equals("604")) {
								toast(enterData.getMessage());
								Intent io = new Intent();
								io.putExtra("CODE", "200");
								setResult(RESULT_OK, io);
								
								AdddepartmentActivity.this.finish();
							}else if (code.equals("1013")){
								toast(enterData.getMessage());
								if(DepartmentMemberAct.DM != null){
									Intent io = new Intent();
									io.putExtra("CODE", "200");
									setResult(RESULT_OK, io);
									
									AdddepartmentActivity.this.finish();
									DepartmentMemberAct.DM.finish();
								}
							}else if(code.equals("605")){
								Intent io = new Intent();
								io.putExtra("CODE", partmentName);
								setResult(RESULT_OK, io);
								
								AdddepartmentActivity.this.finish();
							}else{
								toast(enterData.getMessage());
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
