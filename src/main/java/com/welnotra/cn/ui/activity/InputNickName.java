/*
 * Edits one text value, chosen by the "type" extra, and hands it back to the caller as the "nick"
 * result extra. Type "2" saves a nickname and "3" a major on the server through ModifiedNickName
 * after length and character checks. Type "4" saves an experience text through employeesdata. "1"
 * and any other type return the text directly without a request. The title-bar right button set in
 * initData starts every save.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 修改昵称
 * 
 */
public class InputNickName extends BaseActivity implements View.OnClickListener {
	private TextView mTitleRight, mTitleMessage;
	private EditText mEditNick;
	private EditText ed_user_experience;
	private Context mContext;
	private String strNick, type;// 原本的昵称strNick
	private RelativeLayout rl_user_nick;
	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.user_name_activity);
		mContext = this;
		type = getIntent().getStringExtra("type");
		strNick = getIntent().getStringExtra("nick");
	}
	@Override
	protected void initViews() {
		super.initViews();
		mTitleRight = (TextView) findViewById(R.id.tv_systemRight);
		mEditNick = (EditText) findViewById(R.id.et_user_nicheng);
		ed_user_experience = (EditText) findViewById(R.id.ed_user_experience);
		rl_user_nick = (RelativeLayout) findViewById(R.id.rl_user_nick);
	}
	@Override
	protected void initData() {
		super.initData();

		// Type "2" shows the single-line nick row and "4" the experience box, each hiding the
		// other. Types "1" and "3" only set a title, and any other type keeps the default title
		// and prefills the nick field.
		if ("1".equals(type)) {
			setMSCtitle(R.string.Please_enter_text);
		} else if ("2".equals(type)) {
			// 填写昵称
			setMSCtitle(R.string.Modify_user_name);
			mTitleRight.setText(R.string.Sure);
			mEditNick.setText(strNick);
			rl_user_nick.setVisibility(View.VISIBLE);
			ed_user_experience.setVisibility(View.GONE);
			
		} else if("4".equals(type)) {
			setMSCtitle(R.string.individual_experience);
			mTitleRight.setText(R.string.Sure);
			mEditNick.setText(strNick);
			ed_user_experience.setText(strNick);
			
			rl_user_nick.setVisibility(View.GONE);
			ed_user_experience.setVisibility(View.VISIBLE);
		}else if("3".equals(type)) {
			// 填写专业
			setMSCtitle("修改专业");
		} else {
			// 其他填写需要的信息
			mTitleRight.setText(R.string.Sure);
			mEditNick.setText(strNick);
		}

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Type "4" skips btnSure, so the trimmed experience text is sent with no unchanged
				// or length check.
				if("4".equals(type)){
					String experience = ed_user_experience.getText().toString().trim();
					employeesdata(experience);
				}else{
					btnSure();
				}
			}
		};
		setRightMSCtitle(R.string.Sure, onClickListener);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		mTitleRight.setOnClickListener(this);
	}

	/**
	 * 确定更改
	 */
	private void btnSure() {
		String nick = mEditNick.getText().toString();
		// 判断如果现在的昵称和原先的昵称是没有修改过的就不作处理
		if (TextUtils.isEmpty(strNick) || !strNick.equals(nick)) {
			if ("1".equals(type)) {
				// Type "1" accepts 3 to 20 characters. "ab" (2 characters) or a 21-character text
				// leaves the screen open with no message.
				if (nick.length() < 21 && nick.length() > 2) {
					Intent io = new Intent();
					io.putExtra("nick", mEditNick.getText().toString());
					setResult(RESULT_OK, io);
					finish();
				}
			} else if ("2".equals(type)) {
				// The checks run in order: 1 to 10 characters, then PhoneUtils.istextnickValid. An
				// 11-character text therefore gets the length toast even if it also has invalid
				// characters.
				if (nick.length() < 1) {
					toast("昵称不能为空");
				} else if (nick.length() > 10) {
					toast("昵称长度不大于10");
				} else if (!PhoneUtils.istextnickValid(nick)) {
					toast("昵称不能含有非法字符");
				} else {
					ModifiedNickName();
				}
			} else if ("3".equals(type)) {
				if (nick.length() < 1) {
					toast("专业不能为空");
				} else if (nick.length() > 10) {
					toast("专业名长度不大于10");
				} else if (!PhoneUtils.istextnickValid(nick)) {
					toast("专业名不能含有非法字符");
				} else {
					ModifiedNickName();
				}
			} else{
				Intent io = new Intent();
				io.putExtra("nick", mEditNick.getText().toString());
				setResult(RESULT_OK, io);
				finish();
			}
		} else {
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
		
	}

	/**
	 * 编辑昵称(或者专业)
	 */
	public void ModifiedNickName() {
		// The field key follows the type: "nick" for "2" and "major" for "3". btnSure only calls
		// this for those two types.
		Map<String, String> maps = new HashMap<String, String>();
		if ("2".equals(type)) {
			maps.put("nick", mEditNick.getText().toString());
		} else if ("3".equals(type)) {
			maps.put("major", mEditNick.getText().toString());
		}
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		//加载中动画
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_IModifiedNickName, params,
				new RequestCallBack<String>() {

					// On network failure the loading dialog is removed and the screen stays open
					// without a message.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						//取消加载动画
						DialogView.getInstance().dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 取消加载动画
						DialogView.getInstance().dismiss();
						String result = responseInfo.result;
						infoEnterData enData = null;
						try {
							enData = JsonUtil.getJsonUtil(result, mContext);
							// Code "132" is success: the text is returned as "nick" and
							// isChangeAvatar is set to "true", which IndividualAccountAct.onStart
							// reads to refresh its header. Any other code only shows the server
							// message and keeps the screen open.
							if (enData.getCode().equals("132")) {
								toast(enData.getMessage());
								Intent io = new Intent();
								io.putExtra("nick", mEditNick.getText()
										.toString());
								setResult(RESULT_OK, io);
								Share.putString(mContext, GloableoKey.isChangeAvatar, "true");
								finish();
							} else {
								toast(enData.getMessage());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	private void employeesdata(String experience){
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("member", Share.getString(getApplicationContext(),GloableoKey.member));
		maps.put("info", experience);
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(),maps,"1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_solomemberEdit,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String result = responseInfo.result;
				result = myRequest.sideTrim(result, "\0");
				infoEnterData enData = null;
				try {
					enData = JsonUtil.getJsonUtil(result, getApplicationContext());
					String strCode = enData.getCode();
					// Success is any non-empty code without a "-". A code of "200" would close the
					// screen with the trimmed text returned as "nick", and "-1" shows the message.
					// An empty code does nothing beyond closing the loading dialog.
					if (!TextUtils.isEmpty(strCode)) {
						if (!strCode.contains("-")) {
							toast(enData.getMessage());
							String experience = ed_user_experience.getText().toString().trim();
							Intent io = new Intent();
							io.putExtra("nick", experience);
							setResult(RESULT_OK, io);
							finish();
						} else {
							toast(enData.getMessage());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
