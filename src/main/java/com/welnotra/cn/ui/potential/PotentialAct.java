/*
 * Shows the user's potential score as a dial with a row of actions under it. initData calls
 * network(), which posts the stored user id to the score endpoint. A "401" reply fills intscore,
 * apply and time. Both the success and the failure callback then build a SesameCreditPanel from
 * getData(intscore) and add it, plus an inflated bottom layout, to the FrameLayout found in
 * initViews. That layout must therefore be set before a reply arrives. The "apply" flag saved in
 * Share decides where the plan row leads in onClick.
 */
package com.welnotra.cn.ui.potential;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.welnotra.cn.ui.activity.ToExamineAct;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.SesameCreditPanel;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.SesameItemModel;
import com.welnotra.cn.utils.SesameModel;
import com.welnotra.cn.utils.Share;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 潜力评估界面
 * 
 */
public class PotentialAct extends BaseActivity implements View.OnClickListener {

	private SesameCreditPanel poten_SesameCred;
	private LinearLayout poten_LinUnscramble, poten_LinPlan, poten_LinUNion, poten_LinLife,
			Potential_background;

	/**
	 * Formats dates as four-digit year, month and day separated by dots; used only to seed time
	 * with today's date.
	 */
	private SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd");

	private FrameLayout layout;

	/**
	 * Shown as the evaluation time in the dial; starts as today's date and is replaced by the
	 * server's "time" on a successful reply.
	 */
	private String time;

	private TextView tvtTime, txtView;

	private InstrumentView iView;
	/**
	 * Default score kept when the request fails, the code is not "401" or "score" is not an
	 * integer, so the dial then shows 550, which getData puts in the "潜力中等" band.
	 */
	private int intscore=550;
	/**
	 * Saved to Share under the key "apply"; onClick reads the stored value rather than this field.
	 */
	private String apply;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_potential);
	}

	@Override
	protected void initViews() {
		super.initViews();
		layout = (FrameLayout) findViewById(R.id.Potential_SC);
		time = formater.format(new Date());

	}

	@Override
	protected void initData() {
		super.initData();
		network();

		setMSCtitle(R.string.potentialTitle);
	}

	/**
	 * 分数请求网络请求
	 */
	private void network() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("uid", Share.getString(this, GloableoKey.UserID));
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");
		HttpUtils h = new HttpUtils();
		// Sets the xUtils cache expiry for this request to 5000 ms.
		h.configCurrentHttpCacheExpiry(5000L);
		h.send(HttpRequest.HttpMethod.POST, AppConfig.APP_LoangetScore, params, new RequestCallBack<String>() {

			@SuppressLint("InlinedApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String result = responseInfo.result;
				String tr = myRequest.sideTrim(result, "\0");
				try {
					infoEnterData jsonUtil = JsonUtil.getJsonUtil(tr, PotentialAct.this);
					String data = jsonUtil.getData();
					// On this endpoint "401" carries data and "-401" carries a message to show;
					// any other code leaves the defaults unchanged.
					if (jsonUtil.getCode().equals("401")) {
						JSONObject json = new JSONObject(data);
						String score = json.optString("score");
						// Throws NumberFormatException, handled below, when "score" is missing or
						// not an integer.
						int intscores = Integer.parseInt(score);
						intscore=intscores;
						apply = json.optString("apply");
						Share.putString(getApplicationContext(), "apply", apply);
						json.optString("status");
						// optString returns an empty string when "time" is absent, so the
						// evaluation-time text would then have no date after the label.
						time = json.optString("time");
					} else if ("-401".equals(jsonUtil.getCode())) {
						toast(jsonUtil.getMessage());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Runs after the try block, so the dial is built even when parsing failed, using
				// whatever intscore holds at that point.
				SesameCreditPanel mView = new SesameCreditPanel(PotentialAct.this);

				mView.setDataModel(getData(intscore));

				// Inflated with no parent; it is attached below by layout.addView.
				View view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.layout_potentialbottom, null);
				// The variable named poten_LinLife holds the row with id poten_LinUnscramble,
				// which onClick routes to the interpretation screen.
				LinearLayout poten_LinLife = (LinearLayout) view
						.findViewById(R.id.poten_LinUnscramble);
				LinearLayout poten_LinPlan = (LinearLayout) view.findViewById(R.id.poten_LinPlan);
				poten_LinLife.setOnClickListener(PotentialAct.this);
				poten_LinPlan.setOnClickListener(PotentialAct.this);
				// The FrameLayout draws later children above earlier ones, so the bottom layout
				// sits over the dial panel.
				layout.addView(mView);
				layout.addView(view);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Mirrors the success path with no parsing, so the dial still appears with the
				// default 550 score.
				DialogView.getInstance().dismiss();
				SesameCreditPanel mView = new SesameCreditPanel(PotentialAct.this);

				mView.setDataModel(getData(intscore));


				View view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.layout_potentialbottom, null);
				LinearLayout poten_LinLife = (LinearLayout) view
						.findViewById(R.id.poten_LinUnscramble);
				LinearLayout poten_LinPlan = (LinearLayout) view.findViewById(R.id.poten_LinPlan);
				poten_LinLife.setOnClickListener(PotentialAct.this);
				poten_LinPlan.setOnClickListener(PotentialAct.this);
				layout.addView(mView);
				layout.addView(view);
			}
		});
	}

	/**
	 * Builds the dial model for a 350–950 scale split into five bands sharing their edges:
	 * 350–550, 550–600, 600–650, 650–700 and 700–950. The assessment text is picked by the
	 * lower-inclusive comparisons below; for example 620 passes 600 <= 620 < 650 and gets "潜力良好",
	 * and 550 falls into the second band. A score above 950 matches no branch and gets no
	 * assessment text, while any score under 550, even below 350, gets "潜力较差".
	 */
	private SesameModel getData(int intscore) {
		SesameModel model = new SesameModel();
		model.setUserTotal(intscore);
		if (intscore < 550) {
			model.setAssess("潜力较差");
		} else if (intscore >= 550 && intscore < 600) {
			model.setAssess("潜力中等");
		} else if (intscore >= 600 && intscore < 650) {
			model.setAssess("潜力良好");
		} else if (intscore >= 650 && intscore < 700) {
			model.setAssess("潜力优秀");
		} else if (intscore >= 700 && intscore <= 950) {
			model.setAssess("潜力较好");
		}
		model.setTotalMin(350);
		model.setTotalMax(950);
		model.setFirstText("BETA");
		model.setTopText("潜于有力  前程万里");
		model.setFourText("评估时间:" + time);

		ArrayList<SesameItemModel> sesameItemModels = new ArrayList<SesameItemModel>();

		SesameItemModel ItemModel350 = new SesameItemModel();
		ItemModel350.setArea("较差");
		ItemModel350.setMin(350);
		ItemModel350.setMax(550);

		sesameItemModels.add(ItemModel350);

		SesameItemModel ItemModel550 = new SesameItemModel();
		ItemModel550.setArea("中等");
		ItemModel550.setMin(550);
		ItemModel550.setMax(600);

		sesameItemModels.add(ItemModel550);

		SesameItemModel ItemModel600 = new SesameItemModel();
		ItemModel600.setArea("良好");
		ItemModel600.setMin(600);
		ItemModel600.setMax(650);

		sesameItemModels.add(ItemModel600);

		SesameItemModel ItemModel650 = new SesameItemModel();
		ItemModel650.setArea("优秀");
		ItemModel650.setMin(650);
		ItemModel650.setMax(700);

		sesameItemModels.add(ItemModel650);

		SesameItemModel ItemModel700 = new SesameItemModel();
		ItemModel700.setArea("较好");
		ItemModel700.setMin(700);
		ItemModel700.setMax(950);

		sesameItemModels.add(ItemModel700);

		model.setSesameItemModels(sesameItemModels);
		return model;
	}

	@Override
	protected void initListeners() {
		super.initListeners();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poten_LinUnscramble:
			// Passes the score as a String; PotentialInterpretationAct reads it with
			// getStringExtra and uses it as the dial's default text.
			startActivity(new Intent(this, PotentialInterpretationAct.class).putExtra("intscore", String.valueOf(intscore)));
			break;
		case R.id.poten_LinPlan:
			// Reads the flag from Share so a value written by SubmissionPlan is seen. "1" opens
			// ToExamineAct, "2" opens PersonalInformationAct, and any other value, including a
			// missing one, does nothing.
			String strapply = Share.getString(getApplicationContext(), "apply");
			if ("1".equals(strapply)) {
				gotoActivity(ToExamineAct.class);
			} else if ("2".equals(strapply)) {
				gotoActivity(PersonalInformationAct.class);
			}

			break;
		}
	}

}
