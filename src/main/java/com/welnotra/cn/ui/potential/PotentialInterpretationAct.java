/*
 * Shows the breakdown behind the user's potential score. initData reads the score string passed by
 * PotentialAct and calls network(), which posts the stored user id. On a "404" reply, the six
 * texts in the "other" object fill the six TextViews. The six values in the "num" object go into a
 * potentialBean that backs a SesameCreditView, which is added to the interpretation container with
 * the passed score as its default text.
 */
package com.welnotra.cn.ui.potential;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.welnotra.cn.bean.potentialBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:潜力解读
 */
public class PotentialInterpretationAct extends BaseActivity implements View.OnClickListener {

	/**
	 * Field names do not match what they show: potent_tv_Record shows "education" and
	 * potent_tv_results shows "achievement"; the other four match their JSON keys.
	 */
	private TextView potent_tv_Record, potent_tv_results, potent_tv_behavior, potent_tv_credit,
			potent_tv_ability, potent_tv_contacts;

	private LinearLayout potent_tv_Interpretation;
	private String intscore;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_potentiaiinterpretation);
	}

	@Override
	protected void initViews() {
		super.initViews();
		potent_tv_Record = (TextView) findViewById(R.id.potent_tv_Record);
		potent_tv_results = (TextView) findViewById(R.id.potent_tv_results);
		potent_tv_behavior = (TextView) findViewById(R.id.potent_tv_behavior);
		potent_tv_ability = (TextView) findViewById(R.id.potent_tv_ability);
		potent_tv_contacts = (TextView) findViewById(R.id.potent_tv_contacts);
		potent_tv_credit = (TextView) findViewById(R.id.potent_tv_credit);
		potent_tv_Interpretation = (LinearLayout) findViewById(R.id.potent_tv_Interpretation);

	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.ql_unscramble);
		// Null when the activity is started without the "intscore" extra; it is passed straight to
		// setmDefaultText.
		intscore = getIntent().getStringExtra("intscore");

		network();


	}

	private void network() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000L);

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("uid", Share.getString(this, GloableoKey.UserID));
		
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Loanpotential, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				String strtrim = myRequest.sideTrim(result, "\0");

				try {
					infoEnterData jsonUtil = JsonUtil.getJsonUtil(strtrim, PotentialInterpretationAct.this);

					String code = jsonUtil.getCode();
					// A null or empty code skips all handling, leaving the views empty.
					if (!TextUtils.isEmpty(code)) {
						if (code.equals("404")) {
							String data = jsonUtil.getData();
							JSONObject json = new JSONObject(data);
							// optString on a nested object returns its JSON text, which is parsed
							// again on the next line. If "num" is missing the empty string fails
							// to parse, the JSONException is caught and nothing is shown.
							String num = json.optString("num");
							
							JSONObject jsonnum = new JSONObject(num);
							potentialBean potentialbean = new potentialBean();
							
							potentialbean.setAchievement(jsonnum.optString("achievement"));
							potentialbean.setCredit(jsonnum.optString("credit"));
							potentialbean.setEducation(jsonnum.optString("education"));
							potentialbean.setAbility(jsonnum.optString("ability"));
							potentialbean.setBehavior(jsonnum.optString("behavior"));
							potentialbean.setContacts(jsonnum.optString("contacts"));

							String other = json.optString("other");
							
							// Same re-parse as for "num"; a missing "other" aborts here after the
							// bean is filled but before any view changes.
							JSONObject jsonother = new JSONObject(other);
							String education = jsonother.optString("education");// 教育记录
							String achievement = jsonother.optString("achievement");// 学习成绩
							String behavior = jsonother.optString("behavior");// 校园行为
							String ability = jsonother.optString("ability");
							String contacts = jsonother.optString("contacts");// 朋友家人
							String credit = jsonother.optString("credit");// 贷款信用

							potent_tv_Record.setText(education);
							potent_tv_results.setText(achievement);
							potent_tv_behavior.setText(behavior);
							potent_tv_ability.setText(ability);
							potent_tv_contacts.setText(contacts);
							potent_tv_credit.setText(credit);
							// Built with the application context rather than the activity.
							SesameCreditView creditView = new SesameCreditView(getApplicationContext(),potentialbean);

							creditView.getLayoutParams();
							creditView.setmDefaultText(intscore);
							
							potent_tv_Interpretation.addView(creditView);
							
						} else if (code.equals("-404")) {
							toast(jsonUtil.getMessage());
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// A network failure is ignored, so the screen keeps its empty views with no message.
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});

	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	public void onClick(View v) {

	}
}
