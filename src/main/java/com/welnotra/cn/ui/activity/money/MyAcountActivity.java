/*
 * Shows the signed-in user's account balance, and opens MyBillActivity when the bill row is
 * tapped. initData sets the title, then requetData posts the stored token to
 * AppConfig.APP_PersonBalance through myRequest. The shared progress dialog stays up until a reply
 * or a failure arrives. A reply whose code parses to a positive integer fills the balance text;
 * any other reply has its message toasted.
 */
package com.welnotra.cn.ui.activity.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import org.json.JSONObject;

/**
 * @see:我的账户 (balance, and the way to my bill)
 */
public class MyAcountActivity extends BaseActivity implements View.OnClickListener {
	private TextView MA_tv_balance;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_myacount);
	}

	@Override
	protected void initViews() {
		super.initViews();
		MA_tv_balance = (TextView) findViewById(R.id.MA_tv_balance);
		findViewById(R.id.MA_rl_bill).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle("我的账户");
		requetData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.MA_rl_bill) {
			gotoActivity(MyBillActivity.class);
		}
	}

	/**
	 * The dialog is shown before sending, and both callbacks dismiss it first, so it closes on
	 * success, on a parse error and on network failure alike.
	 */
	private void requetData() {
		HttpUtils http = new HttpUtils();
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(this, GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_PersonBalance, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(myRequest.sideTrim(responseInfo.result, "\0"),
							MyAcountActivity.this);
					String code = enterData.getCode();
					// A code of "1" shows the balance, while "0" or "-3" only toasts the server
					// message.
					if (!TextUtils.isEmpty(code) && Integer.parseInt(code) > 0) {
						// optString gives "" when "balance" is missing, and the next line then
						// shows it as "0.00".
						String balance = new JSONObject(enterData.getData()).optString("balance");
						MA_tv_balance.setText(TextUtils.isEmpty(balance) ? "0.00" : balance);
					} else {
						toast(enterData.getMessage());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only closes the dialog; the balance text keeps whatever it
				// showed before.
				DialogView.getInstance().dismiss();
			}
		});
	}
}
