/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * then submits that code to obtain an edit key. onClick validates input and calls getCode or
 * getpsw, and both post through the shared TOApplication.httpUtils client and handle the reply in
 * callbacks. getCode records the number in isnumber and, depending on the reply code, starts
 * changeBtnGetCode's background countdown, which rewrites the code button once per second via
 * runOnUiThread. A successful getpsw opens RetrievePWDActivity with the edit key and the recorded
 * number, then finishes this screen.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.HttpNet;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.TOApplication;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievepasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView rgp_im_return;
	private EditText rgp_ed_number;
	private TextView rgp_tv_obtaincode;
	private EditText rgp_ed_code;
	private Button rgp_bt_ssubmit;
	private String number;
	private String code;
	/**
	 * Phone number the last code request was sent for; it stays empty until getCode runs, and it
	 * is this value, not the field's current text, that is forwarded to the next screen.
	 */
	private String isnumber="";

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.retrievepassword);
	}

	@Override
	protected void initViews() {
		super.initViews();
		rgp_im_return = (ImageView) findViewById(R.id.rgp_im_return);
		rgp_ed_number = (EditText) findViewById(R.id.rgp_ed_number);
		rgp_tv_obtaincode = (TextView) findViewById(R.id.rgp_tv_obtaincode);
		rgp_ed_code = (EditText) findViewById(R.id.rgp_ed_code);
		rgp_bt_ssubmit = (Button) findViewById(R.id.rgp_bt_ssubmit);
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		rgp_tv_obtaincode.setOnClickListener(this);
		rgp_bt_ssubmit.setOnClickListener(this);
		rgp_im_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rgp_im_return:
			finish();
			break;
		case R.id.rgp_tv_obtaincode:
			number = rgp_ed_number.getText().toString().trim();
			// Restores the plain label and re-enables the button before validating, so a rejected
			// number still leaves the button usable.
			rgp_tv_obtaincode.setText("获取验证码");
			rgp_tv_obtaincode.setClickable(true);
			if (TextUtils.isEmpty(number)) {
				toast("请输入有效的手机号");
			} else if (!PhoneUtils.isMobileNo(number)) {
				toast("错误的手机号");
			} else {
				getCode();
			}
			break;

		case R.id.rgp_bt_ssubmit:
			number = rgp_ed_number.getText().toString().trim();
			code = rgp_ed_code.getText().toString().trim();
			// Only the phone format and a non-empty code are checked here; the number typed now is
			// not compared with isnumber.
			if (!PhoneUtils.isMobileNo(number)) {
				toast("请输入有效的手机号");
			}else if (TextUtils.isEmpty(code)) {
				toast("验证码不能为空");
			} else {
				getpsw();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Seconds left in the countdown, shared between the network callback that sets it and the
	 * countdown thread that decrements it; setting it to 0 makes the thread skip its loop and
	 * restore the button at once.
	 */
	int i = 60;
	/**
	 * Read at the start of each countdown thread run; the run always leaves it true when it ends.
	 */
	boolean tag = true;
	Thread thread = null;

	private void getCode() {
		// 获取验证码
		isnumber=number;
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", number);
		// Type "0" and request mode "2" go unchanged into myRequest.MyRequestParams, which builds
		// the actual request parameters; getpsw uses mode "1" instead.
		maps.put("type", "0");
		maps.put("key", HttpNet.getInstancal(getApplicationContext()));
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "2");
		// xUtils cache expiry in milliseconds, 5 * 1000 = 5000 ms, set on the shared client, so
		// later requests through it use this value too.
		TOApplication.httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		TOApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				AppConfig.APP_CODE, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// The raw body goes through sideTrim with a NUL character before JSON
						// parsing, while the untrimmed body is what gets logged afterwards.
						String mytrim = myRequest.sideTrim(result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									mytrim, getApplicationContext());
							String code = enterData.getCode();
							// Reply code 121 starts a full 60-second countdown; -121 and -129 set
							// the counter to 0 so the thread only restores the button; any other
							// code shows no message and leaves the button alone.
							if ("121".equals(code)) {
								i = 60;
								changeBtnGetCode();
								toast(enterData.getMessage());
							} else if ("-121".equals(code)) {
								i = 0;
								changeBtnGetCode();
								toast(enterData.getMessage());
							} else if ("-129".equals(code)) {
								i = 0;
								changeBtnGetCode();
								toast(enterData.getMessage());
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.i("register", result);
					}
				});
	}

	/**
	 * 获取重置密码编辑key
	 */
	private void getpsw() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("code", code);
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		// The progress dialog opened here is dismissed in both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(this);
		TOApplication.httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		TOApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				AppConfig.APP_logincode, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String result = responseInfo.result;
						String mytrim = myRequest.sideTrim(result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									mytrim, getApplicationContext());
							String code = enterData.getCode();
							// The reply code is read as an integer and any positive value counts
							// as success, e.g. "1" proceeds to the reset screen while "0" or "-3"
							// only shows the server message.
							if (Integer.parseInt(code) > 0) {
								toast(enterData.getMessage());
								// The edit key comes from the JSON object in the data field;
								// optString yields an empty string when the key is absent instead
								// of throwing.
								String editkey = new JSONObject(
										enterData.getData())
										.optString("editkey");
								startActivity(new Intent(
										RetrievepasswordActivity.this,
										RetrievePWDActivity.class).putExtra(
										"editkey", editkey).putExtra("number", isnumber));
								overridePendingTransition(R.anim.layout_b2t_in,
										R.anim.layout_b2t_out);
								// Finishing removes this screen, so going back from the reset
								// screen does not return here.
								finish();
							} else {
								toast(enterData.getMessage());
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

	/**
	 * Starts a new thread per call that counts i down to 0 once per second, showing the remaining
	 * seconds and disabling the button on each tick, then restores the plain label and
	 * clickability. Example: with i = 60 the labels run from (59) down to (0), about 60 seconds,
	 * before the plain label returns. Every thread started here shares the same i.
	 */
	private void changeBtnGetCode() {

		thread = new Thread() {
			@Override
			public void run() {
				if (tag) {
					while (i > 0) {
						// Decrementing before posting means the first label shown is one less than
						// the starting value.
						i--;
						if (RetrievepasswordActivity.this == null) {
							break;
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rgp_tv_obtaincode.setText("获取验证码" + "(" + i + ")");
								rgp_tv_obtaincode.setClickable(false);
							}
						});
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							throw new RuntimeException(e);
						}
					}
					tag = false;
				}
				tag = true;
				if (RetrievepasswordActivity.this == null) {
					return;
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						rgp_tv_obtaincode.setText("获取验证码");
						rgp_tv_obtaincode.setClickable(true);
					}
				});

			}
		};
		thread.start();
	}

}
