/*
 * Shows the agreement for the task id passed in the "task" intent extra and lets the user agree to
 * it or refuse it with feedback. initData calls requesetData, and the response fills the header
 * views and decides whether the agree/refuse buttons (AIA_ll_select) or a status line
 * (AIA_ll_agree) is shown. Agree posts at once; refuse first opens a feedback dialog, whose
 * confirm button is routed back through onClick. onClick sets type and refuse_info, and sendData
 * reads them to pick the endpoint and the status text. When the screen closes, type becomes a
 * "state" result extra for the caller.
 */
package com.welnotra.cn.ui.activity.money;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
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
import org.json.JSONObject;

/**
 * 查看和签署协议详情
 *
 */
public class AgreementInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView AIA_taskname;
	private TextView AIA_company;
	private TextView AIA_tv_isagree;
	private TextView AIA_info;
	private TextView AIA_money;
	private ImageView AIA_logo;
	private LinearLayout AIA_ll_agree;
	private LinearLayout AIA_ll_select;
	private TextView AIA_tv_agree;
	private TextView AIA_tv_noagree;
	private String APPURL;
	private Context mContext;
	private String task;
	/**
	 * Created by showRefuse, replaced on each refuse tap, and dismissed and cleared once a send
	 * response has parsed.
	 */
	private Dialog refuseDialog;
	private EditText dialog_bidEditText;
	/**
	 * Stays at its default 0 if the user never chooses, and then back and onKeyDown set no result.
	 */
	private int type;// 点击同意为1，反之为2
	private String refuse_info;// 反馈信息

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.acitivity_agreementinfo);
		mContext=this;
		// Sent as the "task" field in every request on this screen; getStringExtra gives null when
		// the extra is absent.
		task = getIntent().getStringExtra("task");
		
		task = getIntent().getStringExtra("task");
	}

	@Override
	protected void initViews() {
		super.initViews();
		AIA_ll_select = (LinearLayout) findViewById(R.id.AIA_ll_select);
		AIA_ll_agree = (LinearLayout) findViewById(R.id.AIA_ll_agree);
		AIA_logo = (ImageView) findViewById(R.id.AIA_logo);
		AIA_money = (TextView) findViewById(R.id.AIA_money);
		AIA_taskname = (TextView) findViewById(R.id.AIA_taskname);
		AIA_company = (TextView) findViewById(R.id.AIA_company);
		AIA_info = (TextView) findViewById(R.id.AIA_info);
		AIA_tv_isagree = (TextView) findViewById(R.id.AIA_tv_isagree);
		AIA_tv_agree = (TextView) findViewById(R.id.AIA_tv_agree);
		AIA_tv_noagree = (TextView) findViewById(R.id.AIA_tv_noagree);
		AIA_tv_agree.setOnClickListener(this);
		AIA_tv_noagree.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle("详情");
		requesetData();
	}


	/**
	 * 请求数据
	 */
	private void requesetData() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5 * 1000);
		// The shared loading dialog shown here is dismissed in both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("solo", Share.getString(mContext, GloableoKey.Solo));
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		maps.put("task", task);
		
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Wagescontract, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String data1 = responseInfo.result;
						String sideTrim = myRequest.sideTrim(data1, "\0");
						JSONObject object;
						infoEnterData entData;
						try {
							entData = JsonUtil.getJsonUtil(sideTrim, mContext);
							String code = entData.getCode();
							String data = entData.getData();
							// With no code the method returns early, so the views keep their
							// layout contents and no message is shown.
							if (TextUtils.isEmpty(code)) {
								return;
							}
							// Any code above 0 counts as success and data holds the agreement as a
							// JSON object; otherwise the server message is shown and the screen
							// closes.
							if (Integer.parseInt(code) > 0) {
								object = new JSONObject(data);
								BitmapUtils bitmapUtils=new BitmapUtils(mContext);
								bitmapUtils.display(AIA_logo, object.optString("logo"));
								AIA_taskname.setText(object.optString("title"));
								AIA_company.setText(object.optString("name"));
								AIA_money.setText(object.optString("money")+"元");
								AIA_info.setText(object.optString("info"));
								// An empty "agree" means not yet signed; the choice buttons appear
								// only if the stored positiontype is "1". For example,
								// positiontype "2" with an unsigned agreement shows neither block.
								if(TextUtils.isEmpty(object.optString("agree"))){
									AIA_ll_agree.setVisibility(View.GONE);
									if("1".equals(Share.getString(mContext, GloableoKey.positiontype))){
										AIA_ll_select.setVisibility(View.VISIBLE);
									}else{
										AIA_ll_select.setVisibility(View.GONE);
									}
									
								}else{//已经签署了协议
									AIA_ll_select.setVisibility(View.GONE);
									AIA_ll_agree.setVisibility(View.VISIBLE);
									// "1" means agreed, and any other non-empty value is shown as
									// refused.
									if("1".equals(object.optString("agree"))){
										AIA_tv_isagree.setText("已同意，任务正在进行中");
									}else{
										AIA_tv_isagree.setText("不同意协议，已反馈");
									}
								}
							}else {
								toast(entData.getMessage());
								finish();
							}
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						DialogView.getInstance().dismiss();
					}
				});

	}
	
	/**
	 * 发送数据
	 */
	private void sendData() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5 * 1000);
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("solo", Share.getString(mContext, GloableoKey.Solo));
		maps.put("task", task);
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		// Type 2 posts to the refuse endpoint with the feedback text as "info"; any other type,
		// here 1 from the agree button, posts to the agree endpoint without it.
		if(2==type){
			APPURL=AppConfig.APP_Wagesrefuse;
			maps.put("info", refuse_info);
		}else{
			APPURL=AppConfig.APP_Wagesagree;
		}
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		
		http.send(HttpRequest.HttpMethod.POST, APPURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String data1 = responseInfo.result;
						String sideTrim = myRequest.sideTrim(data1, "\0");
						infoEnterData entData;
						try {
							entData = JsonUtil.getJsonUtil(sideTrim, mContext);
							String code = entData.getCode();
							// On success the screen switches to the same signed layout and texts
							// that requesetData shows for an existing agreement, so no reload is
							// needed.
							if (!TextUtils.isEmpty(code)) {
								if (Integer.parseInt(code) > 0) {
									toast(entData.getMessage());
									AIA_ll_select.setVisibility(View.GONE);
									AIA_ll_agree.setVisibility(View.VISIBLE);
									if(2==type){
										AIA_tv_isagree.setText("不同意协议，已反馈");
									}else{
										AIA_tv_isagree.setText("已同意，任务正在进行中");
									}
								
									
								}else {
									toast(entData.getMessage());
								}
							}
							// The feedback dialog closes after any parsed response, including a
							// server rejection; after a network failure it stays open so the user
							// can retry.
							if (refuseDialog!=null) {// 当不同意展示dialog并点击发送的确定后调用此方法
								refuseDialog.dismiss();
								refuseDialog = null;
							}
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						DialogView.getInstance().dismiss();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.AIA_tv_agree:
			type=1;
			sendData();
			break;
		case R.id.AIA_tv_noagree:
			showRefuse();
			break;
		// The feedback dialog's confirm button uses this activity as its listener, which
		// showRefuse registers.
		case R.id.dialog_bidTVsure:// 确定
			// type becomes 2 before the text is checked, so leaving after an empty submission
			// still reports "n" to the caller.
			type=2;
			refuse_info = dialog_bidEditText.getText().toString().trim();
			if (TextUtils.isEmpty(refuse_info)) {
				toast("请输入反馈信息");
			} else if ("请输入反馈信息".equals(refuse_info)) {
				toast("请输入反馈信息");
			} else {
				sendData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 展示不满意dialog
	 */
	private void showRefuse() {
		// Builds a fresh dialog on every refuse tap and keeps it in refuseDialog so sendData's
		// callback can close it.
		refuseDialog =  new Dialog(this,R.style.myDialog);
		refuseDialog.setContentView(R.layout.dialog_bid);
		TextView dialog_bidTvTityle = (TextView) refuseDialog.findViewById(R.id.dialog_bidTvTityle);
		TextView dialog_bidTVsure = (TextView) refuseDialog.findViewById(R.id.dialog_bidTVsure);
		dialog_bidEditText = (EditText) refuseDialog.findViewById(R.id.dialog_bidEditText);
		dialog_bidTvTityle.setText("反馈");
		dialog_bidEditText.setHint("请输入反馈信息");
		dialog_bidTVsure.setOnClickListener(this);
		refuseDialog.show();
	}
	
	@Override
	public void back(View view) {
		// Maps type to the result: 1 gives "y", 2 gives "n", and 0 sets no result. The result code
		// is 0 in both cases.
		if(type == 1){
    		Intent it = new Intent();
    		it.putExtra("state", "y");
    		setResult(0, it);
    	}else if(type == 2){
    		Intent it = new Intent();
    		it.putExtra("state", "n");
    		setResult(0, it);
    	}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key applies the same type-to-state mapping as back before finishing.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(type == 1){
	    		Intent it = new Intent();
	    		it.putExtra("state", "y");
	    		setResult(0, it);
	    	}else if(type == 2){
	    		Intent it = new Intent();
	    		it.putExtra("state", "n");
	    		setResult(0, it);
	    	}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
