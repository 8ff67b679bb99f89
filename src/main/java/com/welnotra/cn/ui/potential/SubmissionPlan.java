/*
 * Collects a plan from ten text fields and submits it. On a submit click, gettext copies every
 * field into the str fields, five of them are checked for emptiness, and network() posts all ten
 * with the user id. A "405" reply opens ToExamineAct and stores apply = "1"; any other parsed
 * reply shows the server message and stores "2". PotentialAct reads this flag to decide where its
 * plan row leads.
 */
package com.welnotra.cn.ui.potential;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.welnotra.cn.ui.activity.ToExamineAct;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * @ClassName: SubmissionPlan
 * @Description: 提交方案
 */
public class SubmissionPlan extends BaseActivity implements View.OnClickListener {

	private Button at_bt_submit;

	private EditText ed_content, ed_mony, ed_life, ed_Proportion, ed_salary, ed_Forecast,
			ed_Dream, ed_Channel, ed_Reason, ed_Servise;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_submission_plan);
	}

	@Override
	protected void initViews() {
		super.initViews();
		at_bt_submit = (Button) findViewById(R.id.at_bt_submit);
		ed_content = (EditText) findViewById(R.id.submission_edContent);
		ed_mony = (EditText) findViewById(R.id.submission_edMoney);
		ed_life = (EditText) findViewById(R.id.submission_edLife);
		ed_Proportion = (EditText) findViewById(R.id.submission_edProportion);
		ed_salary = (EditText) findViewById(R.id.submission_edSalary);
		ed_Forecast = (EditText) findViewById(R.id.submission_edForecast);
		ed_Dream = (EditText) findViewById(R.id.submission_edDream);
		ed_Channel = (EditText) findViewById(R.id.submission_edChannel);
		ed_Reason = (EditText) findViewById(R.id.submission_edReason);
		ed_Servise = (EditText) findViewById(R.id.submission_edServise);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.Dream_plan);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		at_bt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.at_bt_submit:
			gettext();
			// 判断编辑栏中是否为空
			if (strContent.length() == 0) {
				toast("梦想描述不能为空");
				return;
			}
			if (strMoney.length() == 0) {
				toast("梦想实现资金不能为空");
				return;
			}
			if (strLife.length() == 0) {
				toast("回报年限不能为空");
				return;
			}
			if (strProportion.length() == 0) {
				toast("收入回报比例不能为空");
				return;
			}
			if (strSalary.length() == 0) {
				toast("预计可达薪资不能为空");
				return;
			}
			if (strMoney.length() == 0) {
				toast("梦想实现资金不能为空");
				return;
			}
			// gettext has already filled every str field, which network reads.
			network();
			break;
		}
	}

	/**
	 * Written only by gettext and read by onClick and network; they hold the values of the last
	 * submit click.
	 */
	String strContent, strMoney, strLife, strProportion, strSalary, strForecast, strDream,
			strChannel, strReason, strServise;

	/**
	 * Must run before validation and network, which both read these fields.
	 */
	private void gettext() {
		strContent = ed_content.getText().toString();// 获得梦想描述
		strMoney = ed_mony.getText().toString();// 获得梦想金额
		strLife = ed_life.getText().toString();// 获得回报周期
		strProportion = ed_Proportion.getText().toString();// 获得收入回报比例
		strSalary = ed_salary.getText().toString();// 获得预期薪资
		strForecast = ed_Forecast.getText().toString();
		strDream = ed_Dream.getText().toString();
		strChannel = ed_Channel.getText().toString();
		strReason = ed_Reason.getText().toString();
		strServise = ed_Servise.getText().toString();

	}

	private void network() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("uid", Share.getString(this, GloableoKey.UserID));
		// Maps fields to server keys that differ from the field names, for example strLife to
		// "year", strSalary to "start", strForecast to "basis", strChannel to "way" and strServise
		// to "help".
		maps.put("info", strContent);
		maps.put("money", strMoney);
		maps.put("year", strLife);
		maps.put("proportion", strProportion);
		maps.put("start", strSalary);
		maps.put("basis", strForecast);
		maps.put("dream", strDream);
		maps.put("way", strChannel);
		maps.put("reason", strReason);
		maps.put("help", strServise);

		RequestParams params = myRequest.MyRequestParams(this, maps, "1");

		// The shared loading dialog shown here is dismissed in both callbacks.
		DialogView.getInstance().dialogshow(this);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000L);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_LoanaddApply, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();

						String result = responseInfo.result;

						String tr = myRequest.sideTrim(result, "\0");

						try {
							infoEnterData jsonUtil = JsonUtil
									.getJsonUtil(tr, SubmissionPlan.this);

							jsonUtil.getData();
							
							// "405" marks an accepted plan; "1" stored afterwards makes
							// PotentialAct's plan row open ToExamineAct.
							if (jsonUtil.getCode().equals("405")) {
								gotoActivity(ToExamineAct.class);
								Share.putString(getApplicationContext(), "apply", "1");
							} else {
								toast(jsonUtil.getMessage());
								// "2" makes PotentialAct's plan row open PersonalInformationAct.
								Share.putString(getApplicationContext(), "apply", "2");
							}

						} catch (JSONException e) {
							// A parse error leaves the stored apply flag as it was and shows
							// nothing.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only the dialog is closed; the apply flag is unchanged and no message is
						// shown.
						DialogView.getInstance().dismiss();

					}
				});
	}

}
