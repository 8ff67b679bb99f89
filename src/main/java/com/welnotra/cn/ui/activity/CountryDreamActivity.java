/*
 * Shows a campaign screen whose content comes from a server on every onStart. requestHttp posts to
 * one of two endpoints, chosen by the stored login flag. On a "301" reply it fills the banner
 * image, background text, first union image and up to four tutor cards, and saves the returned
 * state and team. The state field then drives the main button: its label, and whether a click
 * opens the role dialog (MyMusicDialog), the team chooser or the team detail screen. The other
 * rows and the team-list button open web pages or the team list, and a user who is not logged in
 * is sent to login instead.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.welnotra.cn.ui.potential.AUnionAct;
import com.welnotra.cn.ui.widget.wheel.MyScrollView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryDreamActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Points at the most recently created instance; it is assigned in setContentView and not
	 * cleared anywhere in this class.
	 */
	public static CountryDreamActivity instance = null;
	private Context mContext;
	private MyScrollView CD_Score;
	/**
	 * Created with the activity, so it posts to the main thread's looper; onStart uses it to defer
	 * the scroll until pending layout work has run.
	 */
	private Handler handler = new Handler();
	private RelativeLayout cd_rl_tutor1, cd_rl_tutor2, cd_rl_tutor3, cd_rl_tutor4;
	private ImageView cd_iv_union1, cd_iv_union2, cd_iv_tutor1, cd_iv_tutor2, cd_iv_tutor3, cd_iv_tutor4;
	private TextView cd_tv_background, cd_tv_tutor_name1,
			cd_tv_tutor_name2, cd_tv_tutor_name3, cd_tv_tutor_name4, cd_tv_tutor_company1, cd_tv_tutor_company2,
			cd_tv_tutor_company3, cd_tv_tutor_company4;
	private ImageView cd_iv_campaign;
	private Button CD_btnSure, CD_teamlist;
	/**
	 * The string fields are filled by requestHttp's success callback. state is the one read back
	 * by onClick and by the dialog listeners, and it stays null until the first "301" reply
	 * arrives.
	 */
	private String campaign,background,tutor,union,state,team,tutorURL1,tutorURL2,tutorURL3,tutorURL4,unionURL1,unionURL2,type;
	private BitmapUtils bitmapUtils;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_countrydream);
		mContext = this;
		instance = this;
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	protected void initViews() {
		// Binds the views that requestHttp fills and that initListeners wires; a layout without
		// one of these ids would leave that field null.
		super.initViews();
		
		CD_Score = (MyScrollView) findViewById(R.id.CD_Score);
		CD_btnSure = (Button) findViewById(R.id.CD_btnSure);
		CD_teamlist = (Button) findViewById(R.id.CD_teamlist);
		cd_rl_tutor1 = (RelativeLayout) findViewById(R.id.cd_rl_tutor1);
		cd_rl_tutor2 = (RelativeLayout) findViewById(R.id.cd_rl_tutor2);
		cd_rl_tutor3 = (RelativeLayout) findViewById(R.id.cd_rl_tutor3);
		cd_rl_tutor4 = (RelativeLayout) findViewById(R.id.cd_rl_tutor4);
		cd_iv_union1 = (ImageView) findViewById(R.id.cd_iv_union1);
		cd_iv_tutor1 = (ImageView) findViewById(R.id.cd_iv_tutor1);
		cd_iv_tutor2 = (ImageView) findViewById(R.id.cd_iv_tutor2);
		cd_iv_tutor3 = (ImageView) findViewById(R.id.cd_iv_tutor3);
		cd_iv_tutor4 = (ImageView) findViewById(R.id.cd_iv_tutor4);
		cd_tv_tutor_name1 = (TextView) findViewById(R.id.cd_tv_tutor_name1);
		cd_tv_tutor_name2 = (TextView) findViewById(R.id.cd_tv_tutor_name2);
		cd_tv_tutor_name3 = (TextView) findViewById(R.id.cd_tv_tutor_name3);
		cd_tv_tutor_name4 = (TextView) findViewById(R.id.cd_tv_tutor_name4);
		cd_tv_tutor_company1 = (TextView) findViewById(R.id.cd_tv_tutor_company1);
		cd_tv_tutor_company2 = (TextView) findViewById(R.id.cd_tv_tutor_company2);
		cd_tv_tutor_company3 = (TextView) findViewById(R.id.cd_tv_tutor_company3);
		cd_tv_tutor_company4 = (TextView) findViewById(R.id.cd_tv_tutor_company4);
		cd_iv_campaign = (ImageView) findViewById(R.id.cd_iv_campaign);
		cd_tv_background = (TextView) findViewById(R.id.cd_tv_background);

	}

	@Override
	protected void initData() {
		// Only the title is set here; the screen content is loaded in onStart so it refreshes each
		// time the activity becomes visible.
		super.initData();
		setMSCtitle(R.string.countrydreamcompanyTitle);

	}

	@Override
	protected void initListeners() {
		// All six clickable views share this activity as listener and are told apart by id in
		// onClick.
		super.initListeners();
		CD_btnSure.setOnClickListener(this);
		findViewById(R.id.CD_LinTechnologicalProcess).setOnClickListener(this);//流程
		findViewById(R.id.CD_LinEstablishedBbackground).setOnClickListener(this);//简介
		findViewById(R.id.CD_LinUnio).setOnClickListener(this);//联盟
		findViewById(R.id.CD_LinTutorGroup).setOnClickListener(this);//导师团
		CD_teamlist.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		// Requesting here rather than in onCreate means returning from any screen launched below
		// reloads state, so the button label and dialog routing follow server-side changes.
		super.onStart();
		requestHttp();
		handler.post(new Runnable() {
			public void run() {
				// 130 is the value of View.FOCUS_DOWN, so fullScroll moves to the bottom edge;
				// posting it lets the view finish measuring first.
				CD_Score.fullScroll(130);// 滚动到底部
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CD_LinTechnologicalProcess://流程
			startActivity(new Intent(CountryDreamActivity.this, AUnionAct.class)
			.putExtra("path", "http://www.campus-app.example/dream/flowChart.html").putExtra("title", "竞选流程"));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.CD_LinEstablishedBbackground://简介
			startActivity(new Intent(CountryDreamActivity.this, AUnionAct.class)
			.putExtra("path", "http://www.campus-app.example/dream/background.html").putExtra("title", "成立背景"));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.CD_LinUnio://联盟
			startActivity(new Intent(CountryDreamActivity.this, AUnionAct.class)
			.putExtra("path", "http://www.campus-app.example/dream/virtual.html").putExtra("title", "solo联盟"));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.CD_LinTutorGroup://导师团
			startActivity(new Intent(CountryDreamActivity.this, AUnionAct.class)
			.putExtra("path", "http://www.campus-app.example/dream/solo.html").putExtra("title", "solo导师团"));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.CD_teamlist://报名队伍
			startActivity(new Intent(CountryDreamActivity.this, teamlistActivity.class).putExtra("state", state));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.CD_btnSure:
			// The login flag is the string "yes" stored under GloableoKey.STATE; any other value,
			// including absent, leads to LoginActivity.
			if("yes".equals(Share.getString(getApplicationContext(), GloableoKey.STATE))){
				if("0".equals(state)){
					// States "0" and "1" both open the same role dialog; the dialog listeners
					// later pick the target screen from state. A new dialog is built on each
					// click, so isShowing is false and it is always shown.
					dialogCEO = new MyMusicDialog(mContext, R.style.myDialogTheme);
					if (!dialogCEO.isShowing()) {
						dialogCEO.show();
					}
				}else if("1".equals(state)){
					dialogCEO = new MyMusicDialog(mContext, R.style.myDialogTheme);
					if (!dialogCEO.isShowing()) {
						dialogCEO.show();
					}
				}else if("2".equals(state)){
					startActivity(new Intent(CountryDreamActivity.this, chooseteamActivity.class));// 选择队伍
					overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}else if("3".equals(state)){
					startActivity(new Intent(CountryDreamActivity.this, tearmdetailedActivity.class));// 队伍详情
					overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}
			}else{
				startActivity(new Intent(CountryDreamActivity.this, LoginActivity.class));// 登录
				overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			}
			break;
		default:
			break;
		}
	}

	private void requestHttp() {
		// The login flag decides the endpoint: APP_Teamintroduce when logged in,
		// APP_Teamintroduces otherwise. The uid key is sent in both cases.
		Map<String, String> maps = new HashMap<String, String>();
		String APPURL = "";
		if ("yes".equals(Share.getString(mContext, GloableoKey.STATE))) {
			APPURL = AppConfig.APP_Teamintroduce;
			maps.put("uid", Share.getString(mContext, GloableoKey.token));
		}else{
			APPURL = AppConfig.APP_Teamintroduces;
		} 
		maps.put("uid", Share.getString(mContext, GloableoKey.UserID));
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		// The loading dialog opened here is dismissed on every path: in onFailure, and by the call
		// after the try/catch in onSuccess.
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		// Sets the HTTP cache expiry to 5 * 1000 = 5000 ms for this HttpUtils instance.
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, APPURL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					infoEnterData jsonobj = JsonUtil.getJsonUtil(result,mContext);
					String code = jsonobj.getCode();
					String message = jsonobj.getMessage();
					String data = jsonobj.getData();
					// An empty code changes nothing on screen. Code "301" fills the view, and any
					// other code shows the server message as a toast.
					if (!TextUtils.isEmpty(code)) {
						if ("301".equals(code)) {
							// data must be a JSON object string. A JSONException here, or in later
							// parsing, skips the rest of the block and leaves the screen partly
							// updated.
							JSONObject object = new JSONObject(data);
							bitmapUtils.display(cd_iv_campaign, object.optString("campaign"));
							cd_tv_background.setText(object.optString("background"));
							campaign=object.optString("campaign");
							background=object.optString("background");
							state=object.optString("state");
							team=object.optString("team");
							// The team value is persisted under TeamID, so other screens can read
							// it without this activity.
							Share.putString(mContext, GloableoKey.TeamID, team);
							union=object.optString("union");
							tutor=object.optString("tutor");
							// union is first read as a string only to test for emptiness, then
							// re-read as an array. Only element 0 is used, filling cd_iv_union1
							// and unionURL1.
							if(!TextUtils.isEmpty(union)){
								JSONArray unionarray=object.optJSONArray("union");
								for(int i=0;i<unionarray.length();i++){
									JSONObject unionobj=unionarray.optJSONObject(i);
									if(i==0){
										bitmapUtils.display(cd_iv_union1, unionobj.optString("image"));
										unionURL1=unionobj.optString("link");
										
									}
								}
							}
							// Tutor entries map by index to the four fixed cards, and entries past
							// index 3 are ignored. With two tutors, cards 1 and 2 are refreshed
							// while cards 3 and 4 keep whatever they showed before.
							if(!TextUtils.isEmpty(tutor)){
								JSONArray tutorarray=object.optJSONArray("tutor");
								for(int i=0;i<tutorarray.length();i++){
									JSONObject tutorobj=tutorarray.optJSONObject(i);
									if(i==0){
										bitmapUtils.display(cd_iv_tutor1, tutorobj.optString("image"));
										cd_tv_tutor_name1.setText(tutorobj.optString("name"));
										cd_tv_tutor_company1.setText(tutorobj.optString("group"));
										tutorURL1=tutorobj.optString("link");
									}else if(i==1){
										bitmapUtils.display(cd_iv_tutor2, tutorobj.optString("image"));
										cd_tv_tutor_name2.setText(tutorobj.optString("name"));
										cd_tv_tutor_company2.setText(tutorobj.optString("group"));
										tutorURL2=tutorobj.optString("link");
									}else if(i==2){
										bitmapUtils.display(cd_iv_tutor3, tutorobj.optString("image"));
										cd_tv_tutor_name3.setText(tutorobj.optString("name"));
										cd_tv_tutor_company3.setText(tutorobj.optString("group"));
										tutorURL3=tutorobj.optString("link");
									}else if(i==3){
										bitmapUtils.display(cd_iv_tutor4, tutorobj.optString("image"));
										cd_tv_tutor_name4.setText(tutorobj.optString("name"));
										cd_tv_tutor_company4.setText(tutorobj.optString("group"));
										tutorURL4=tutorobj.optString("link");
									}
								}
							}
							// The label follows state: "0" gives the campaign text and "1" the
							// start-answering text. Every other value, including "2", "3" or
							// empty, falls to the my-team text, matching the chooser and detail
							// screens onClick opens for 2 and 3.
							if("0".equals(state)){
								CD_btnSure.setText("竞选职位");
							}else if("1".equals(state)){
								CD_btnSure.setText("开始答题");
							}else{
								CD_btnSure.setText("我的团队");
							}
							DialogView.getInstance().dismiss();
						} else {
							DialogView.getInstance().dismiss();
							ToastUtil.showShortToast(mContext, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after both the normal path and the catch, so a parse error still closes the
				// loading dialog.
				DialogView.getInstance().dismiss();
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				DialogView.getInstance().dismiss();
			}
		});
	}
	/**
	 * Holds the dialog most recently opened by onClick; the role listeners dismiss it through this
	 * field after launching the next screen.
	 */
	private MyMusicDialog dialogCEO;
	/**
	 * Role picker with five buttons that set type to "1" through "5" and pass the same value as
	 * the "type" extra. state is read at click time: "0" opens ImprovePersonalInformationAct and
	 * "1" opens TitleAnswerAct. With any other value nothing starts and the dialog stays open.
	 */
	class MyMusicDialog extends Dialog {
		public MyMusicDialog(Context context, int theme) {
			super(context, theme);
			this.setContentView(R.layout.dialog_ceo);
			findViewById(R.id.CD_dialogCEO).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					type="1";
					if(state.equals("0")){
						// mContext is this activity, so the cast to Activity for the transition
						// animation holds.
						startActivity(new Intent(mContext, ImprovePersonalInformationAct.class).putExtra("type", "1"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}else if(state.equals("1")){
						startActivity(new Intent(mContext, TitleAnswerAct.class).putExtra("type", "1"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}
				}
			});
			findViewById(R.id.CD_dialogCTO).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same routing as the CEO button, with type "2".
					type="2";
					if(state.equals("0")){
						startActivity(new Intent(mContext, ImprovePersonalInformationAct.class).putExtra("type", "2"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}else if(state.equals("1")){
						startActivity(new Intent(mContext, TitleAnswerAct.class).putExtra("type", "2"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}
					
				}
			});
			findViewById(R.id.CD_dialogCIO).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same routing, with type "3".
					type="3";
					if(state.equals("0")){
						startActivity(new Intent(mContext, ImprovePersonalInformationAct.class).putExtra("type", "3"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}else if(state.equals("1")){
						startActivity(new Intent(mContext, TitleAnswerAct.class).putExtra("type", "3"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}
					
				}
			});
			findViewById(R.id.CD_dialogCOO).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same routing, with type "4".
					type="4";
					if(state.equals("0")){
						startActivity(new Intent(mContext, ImprovePersonalInformationAct.class).putExtra("type", "4"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}else if(state.equals("1")){
						startActivity(new Intent(mContext, TitleAnswerAct.class).putExtra("type", "4"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}
					
				}
			});
			findViewById(R.id.CD_dialogCFO).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same routing, with type "5".
					type="5";
					if(state.equals("0")){
						startActivity(new Intent(mContext, ImprovePersonalInformationAct.class).putExtra("type", "5"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}else if(state.equals("1")){
						startActivity(new Intent(mContext, TitleAnswerAct.class).putExtra("type", "5"));
						((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						dialogCEO.dismiss();
					}
				}
			});
		}

	}
}
