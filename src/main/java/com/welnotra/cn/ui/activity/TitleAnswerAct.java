/*
 * Runs a quiz screen: it fetches the question list for the intent's "type", lets the user answer
 * each question and posts all answers back to the server. Each question lives in alist as a string
 * map with the keys id, type, content and answer_1 to answer_5, and taps add an "answer" key to
 * that map. Type "0" is single choice over the letters A to D. Type "1" is multi-choice over A to
 * E, stored as the chosen letters joined in tap order. Moving between questions always follows the
 * same steps: answer() clears the marks, dataSource() redraws the text, record() redraws the
 * stored marks and restoreChoice() reloads the toggle state. Passing the last question checks that
 * every question is answered, then submits; on success it sets an answered flag in Share and moves
 * on to chooseteamActivity.
 */
package com.welnotra.cn.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.welnotra.cn.bean.InfoData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleAnswerAct extends BaseActivity implements View.OnClickListener {
	private TextView TA_tvTitle, TA_tvTabA, TA_tvTabB, TA_tvTabC, TA_tvTabD, TA_tvTabE;
	private ImageView TA_ImgA,TA_ImgB,TA_ImgC,TA_ImgD,TA_ImgE;
	private LinearLayout TA_linearA,TA_linearB,TA_linearC,TA_linearD,TA_linearE,tA_LInTitle;
	/**
	 * Selection state of each letter for the current multi-choice question; restoreChoice resets
	 * these from the stored answer on every navigation.
	 */
	private boolean isShowA,isShowB,isShowC,isShowD,isShowE;
	private Button PA_btnNext,PA_btnLast;
	private Dialogtitle dialog;
	private String shortid1,shortid2,shortcontent1,shortcontent2;
	private String chooseid,choosecontent;
	private Dialog teamdialog;
	private Context mContext;
	/**
	 * type comes from the launching intent and is sent as "type" when fetching and as "position"
	 * when submitting; jsonstr holds the answer JSON built when Next is pressed on the last
	 * question.
	 */
	private String jsonstr,type;
	private List<InfoData> list;
	private StringBuffer stringBuffer;

	private String strA,strB,strC,strD,strE;
	/**
	 * Null until the fetch returns code 312, then one map per question in server order.
	 */
	private List<Map<String,String>> alist;
	private String answer_1,answer_2,answer_3,answer_4;
	/**
	 * Zero-based index of the question on screen; Next briefly pushes it to alist.size() before it
	 * is clamped back.
	 */
	private int indext = 0;
	private String strANswer;
	/**
	 * Letters of the current multi-choice selection in tap order, kept in step with stringBuffer;
	 * tapping C then A gives "CA".
	 */
	private String strABCDE = "";

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_title_answer);
		mContext = this;
		type = getIntent().getStringExtra("type");
		list = new ArrayList<InfoData>();
		// The fetch starts here, and its success callback calls dataSource, which needs the views
		// bound in initViews.
		requestHttp();
	}

	@Override
	protected void initViews() {
		super.initViews();
		tA_LInTitle = (LinearLayout) findViewById(R.id.TA_LInTitle);
		PA_btnNext = (Button) findViewById(R.id.PA_btnNext);
		PA_btnLast = (Button) findViewById(R.id.PA_btnLast);
		TA_tvTitle = (TextView) findViewById(R.id.TA_Title);
		TA_tvTabA = (TextView) findViewById(R.id.TATabA);
		TA_tvTabB = (TextView) findViewById(R.id.TATabB);
		TA_tvTabC = (TextView) findViewById(R.id.TATabC);
		TA_tvTabD = (TextView) findViewById(R.id.TATabD);
		TA_tvTabE = (TextView) findViewById(R.id.TATabE);
		TA_linearA = (LinearLayout) findViewById(R.id.TA_linA);
		TA_linearB = (LinearLayout) findViewById(R.id.TA_linB);
		TA_linearC = (LinearLayout) findViewById(R.id.TA_linC);
		TA_linearD = (LinearLayout) findViewById(R.id.TA_linD);
		TA_linearE = (LinearLayout) findViewById(R.id.TA_linE);
		TA_ImgA = (ImageView) findViewById(R.id.TA_imgyesA);
		TA_ImgB = (ImageView) findViewById(R.id.TA_imgyesB);
		TA_ImgC = (ImageView) findViewById(R.id.TA_imgyesC);
		TA_ImgD = (ImageView) findViewById(R.id.TA_imgyesD);
		TA_ImgE = (ImageView) findViewById(R.id.TA_imgyesE);

		// Built once and reused by both back paths, which check isShowing so a second press does
		// not show it twice.
		dialog = new Dialogtitle(mContext, R.style.myDialogTheme);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.text_answer);
		// Only a starting buffer; restoreChoice replaces it on every navigation.
		stringBuffer = new StringBuffer();



	}

	@Override
	protected void initListeners() {
		super.initListeners();
		PA_btnNext.setOnClickListener(this);
		PA_btnLast.setOnClickListener(this);
		TA_linearA.setOnClickListener(this);
		TA_linearB.setOnClickListener(this);
		TA_linearC.setOnClickListener(this);
		TA_linearD.setOnClickListener(this);
		TA_linearE.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (alist == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.TA_linA:

					// alist stays null until the question request succeeds, so taps are ignored
					// until then.
					if ("0".equals(alist.get(indext).get("type"))) {
						// Single choice: clearing all five marks first leaves only the tapped one
						// visible, and the stored answer is overwritten with that one letter.
						answer();
						TA_ImgA.setVisibility(View.VISIBLE);
						strANswer = "A";
						alist.get(indext).put("answer",strANswer);
					} else if ("1".equals(alist.get(indext).get("type"))) {
						// Multi-choice toggle: with "AC" selected, tapping A again makes replace
						// give "C", and the buffer is rebuilt from that so later appends continue
						// from "C". The stored answer is updated on every tap, and deselecting
						// everything stores "", which the submit check treats as unanswered.
						if (isShowA == false) {
							TA_ImgA.setVisibility(View.VISIBLE);
							isShowA = true;
							stringBuffer.append("A");
							strABCDE = stringBuffer.toString();
						} else {
							TA_ImgA.setVisibility(View.INVISIBLE);
							isShowA = false;
							strABCDE = strABCDE.replace("A", "");
							stringBuffer = new StringBuffer();
							stringBuffer.append(strABCDE);
						}
						alist.get(indext).put("answer",strABCDE);
				}
				break;
			// Options B to E repeat option A's single and multi-choice handling with their own
			// letter, mark and flag.
			case R.id.TA_linB:

				if ("0".equals(alist.get(indext).get("type"))) {
					answer();
					TA_ImgB.setVisibility(View.VISIBLE);
					strANswer = "B";
					alist.get(indext).put("answer",strANswer);
				} else if ("1".equals(alist.get(indext).get("type"))) {
					if (isShowB == false) {
						TA_ImgB.setVisibility(View.VISIBLE);
						isShowB = true;
						stringBuffer.append("B");
						strABCDE = stringBuffer.toString();
					} else {
						TA_ImgB.setVisibility(View.INVISIBLE);
						isShowB = false;
						strABCDE = strABCDE.replace("B", "");
						Log.i("sss",strABCDE);
						stringBuffer = new StringBuffer();
						stringBuffer.append(strABCDE);
					}
					alist.get(indext).put("answer",strABCDE);
				}
				break;
			case R.id.TA_linC:

				if ("0".equals(alist.get(indext).get("type"))) {
					answer();
					TA_ImgC.setVisibility(View.VISIBLE);
					strANswer = "C";
					alist.get(indext).put("answer",strANswer);
				} else if ("1".equals(alist.get(indext).get("type"))) {
					if (isShowC == false) {
						TA_ImgC.setVisibility(View.VISIBLE);
						isShowC = true;
						stringBuffer.append("C");
						strABCDE = stringBuffer.toString();
					} else {
						TA_ImgC.setVisibility(View.INVISIBLE);
						isShowC = false;
						strABCDE = strABCDE.replace("C", "");
						stringBuffer = new StringBuffer();
						stringBuffer.append(strABCDE);
					}
					alist.get(indext).put("answer",strABCDE);
				}

				break;
			case R.id.TA_linD:

				if ("0".equals(alist.get(indext).get("type"))) {
					answer();
					TA_ImgD.setVisibility(View.VISIBLE);
					strANswer = "D";
					alist.get(indext).put("answer",strANswer);
				} else if ("1".equals(alist.get(indext).get("type"))) {
					if (isShowD == false) {
						TA_ImgD.setVisibility(View.VISIBLE);
						isShowD = true;
						stringBuffer.append("D");
						strABCDE = stringBuffer.toString();
					} else {
						TA_ImgD.setVisibility(View.INVISIBLE);
						isShowD = false;
						strABCDE = strABCDE.replace("D", "");
						stringBuffer = new StringBuffer();
						stringBuffer.append(strABCDE);
					}
					alist.get(indext).put("answer",strABCDE);
				}

				break;
			case R.id.TA_linE:

				if ("0".equals(alist.get(indext).get("type"))) {
					answer();
					TA_ImgE.setVisibility(View.VISIBLE);
					strANswer = "E";
					alist.get(indext).put("answer",strANswer);
				} else if ("1".equals(alist.get(indext).get("type"))) {
					if (isShowE == false) {
						TA_ImgE.setVisibility(View.VISIBLE);
						isShowE = true;
						stringBuffer.append("E");
						strABCDE = stringBuffer.toString();
					} else {
						TA_ImgE.setVisibility(View.INVISIBLE);
						isShowE = false;
						strABCDE = strABCDE.replace("E", "");
						stringBuffer = new StringBuffer();
						stringBuffer.append(strABCDE);
					}
					alist.get(indext).put("answer",strABCDE);
				}

				break;


			case R.id.PA_btnLast:
				// The buffer and the isShow flags are loaded from the stored answer of the question
				// shown by restoreChoice before leaving this case, so the previous question's
				// multi-choice letters do not carry over.
				indext --;
				// Marks are cleared before record redraws the stored ones of the question now
				// shown.
				answer();
				// Both branches redraw the same way; only the first question also hides the back
				// button.
				if (indext==0){
					dataSource(indext);
					PA_btnLast.setVisibility(View.INVISIBLE);
					PA_btnNext.setText("下一题");
					// record runs only for a non-empty stored answer, so a question not yet
					// answered shows no marks.
					String strLast = alist.get(indext).get("answer");
					if (!TextUtils.isEmpty(strLast)){
						record(strLast);
					}
				}else {
					dataSource(indext);
					PA_btnNext.setText("下一题");
					String strLast = alist.get(indext).get("answer");
					if (!TextUtils.isEmpty(strLast)){
						record(strLast);
					}
				}
				restoreChoice();

				break;
			case R.id.PA_btnNext:
				// Same per-question restoreChoice as the back button.
				indext++;
				// Normal step forward; the marks of the question just left are cleared before the
				// new one is drawn.
				if (indext<alist.size()) {
					PA_btnLast.setVisibility(View.VISIBLE);
					PA_btnNext.setText("下一题");
					answer();
					dataSource(indext);
					String answer = alist.get(indext).get("answer");
					if (!TextUtils.isEmpty(answer)){
						record(answer);
					}
					InfoData infoData = new InfoData();
					infoData.setTA_id(alist.get(indext-1).get("id"));
					// On reaching the last index the Next button switches to its submit label, and
					// the next press reaches the branches below.
					if (indext == alist.size()-1){
						PA_btnLast.setVisibility(View.VISIBLE);
						PA_btnNext.setText("提交");
					}
				}else if (indext == alist.size()){
					JSONObject object = new JSONObject();
					JSONArray jsonarray = new JSONArray();
					for (int i=0;i< alist.size();i++){
						try {
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("id", alist.get(i).get("id"));
							jsonObj.put("answer", alist.get(i).get("answer"));
							jsonarray.put(jsonObj);
							object.put("answer", jsonarray);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					jsonstr = object.toString();
					Log.d("hqq",jsonstr);
				}
				// Clamps the index back to the last question so the screen stays put. Then it
				// collects the 1-based numbers of the unanswered questions: if questions 2 and 5
				// are empty, strtitle is "2,5," and the toast shows "2,5". The answers are
				// submitted only when every question has a non-empty answer.
				if (indext>alist.size()-1){
					indext = alist.size()-1;
					boolean lean = true;
					String strtitle = "";
					for (int i = 0;i<alist.size();i++){
						String answer = alist.get(i).get("answer");
						if (TextUtils.isEmpty(answer)){
							strtitle = strtitle+(i+1)+",";
							lean = false;
						}
					}
					if (lean){
						SubmitAnswers(jsonstr);
					}else {
						toast("你的第"+strtitle.substring(0,strtitle.length()-1)+"题，还有没有答题");
					}
				}
				// Runs after every Next press, including the clamped submit case, so indext always
				// points at a valid question here.
				restoreChoice();
				break;
		}
	}

	/**
	 * Posts the saved token and the quiz type to the question endpoint with a 5000 ms cache expiry
	 * and shows the shared loading dialog until a callback dismisses it.
	 */
	private void requestHttp() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		maps.put("type",type);

		RequestParams params = myRequest.MyRequestParams(mContext,maps,"1");
		DialogView.getInstance().dialogshow(mContext);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Teamquestion, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response is trimmed with a one-character string built from a zero byte
				// before it is parsed.
				String result = myRequest.sideTrim(responseInfo.result, new String(new byte[]{0x00}));
				try {
					infoEnterData inhttplist = JsonUtil.getJsonUtil(result, mContext);
					String code = inhttplist.getCode();
					String message = inhttplist.getMessage();
					String data = inhttplist.getData();
					// Only code 312 is read as a question list; any other non-empty code shows the
					// server message, and an empty code does nothing.
					if (!TextUtils.isEmpty(code)){
						if ("312".equals(code)){
							JSONArray object = new JSONArray(data);
							alist = new ArrayList<Map<String,String>>();
							for (int i=0;i<object.length();i++){
								JSONObject objchoose = object.getJSONObject(i);
								Map<String, String> map1 = new HashMap<String, String>();
								// optString turns a missing field into "", so a question with no
								// type matches neither "0" nor "1": dataSource leaves the old text
								// and taps on it do nothing.
								map1.put("id",objchoose.optString("id"));
								map1.put("type", objchoose.optString("type"));
								map1.put("content", objchoose.optString("content"));
								map1.put("answer_1",objchoose.optString("answer_1"));
								map1.put("answer_2",objchoose.optString("answer_2"));
								map1.put("answer_3",objchoose.optString("answer_3"));
								map1.put("answer_4",objchoose.optString("answer_4"));
								map1.put("answer_5",objchoose.optString("answer_5"));
								alist.add(map1);
							}
							// Taps are ignored while alist is null, so indext is still 0 here and
							// the first question is drawn.
							dataSource(indext);
						}else {
							ToastUtil.showShortToast(mContext,message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				DialogView.getInstance().dismiss();
			}
			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				DialogView.getInstance().dismiss();
			}
		});

	}

	/**
	 * The jsonstr parameter hides the field of the same name; the caller passes the field value.
	 */
	private void SubmitAnswers(final String jsonstr) {

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		maps.put("answer",jsonstr);
		maps.put("position",type);

		RequestParams params = myRequest.MyRequestParams(mContext,maps,"1");
		DialogView.getInstance().dialogshow(mContext);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Teamanswer, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The dialog is dismissed here, and also on failure.
				DialogView.getInstance().dismiss();
				String result = myRequest.sideTrim(responseInfo.result, new String(new byte[]{0x00}));
				try {
					infoEnterData inhttplist = JsonUtil.getJsonUtil(result, mContext);
					String code = inhttplist.getCode();
					String message = inhttplist.getMessage();
					String data = inhttplist.getData();
					if (!TextUtils.isEmpty(code)){
						// Only code 316 counts as accepted: the answered flag is saved and this
						// activity finishes, so Back from the next screen does not return to the
						// quiz.
						if ("316".equals(code)){
							toast(inhttplist.getMessage());
							Share.putString(mContext,GloableoKey.Answer,"yes");
							startActivity(new Intent(getApplicationContext(),chooseteamActivity.class));
							overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
							finish();
						}else {
							toast(inhttplist.getMessage());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				DialogView.getInstance().dismiss();
				toast(AppConfig.SOCKET_EXCEPTION);
			}
		});
	}

	/**
	 * Type "0" hides the E row and fills four options; type "1" shows it and fills all five. Other
	 * types change nothing, and an empty list is skipped. A non-empty list still needs i to be a
	 * valid index.
	 */
	private void dataSource(int i){
		if (alist.size() > 0){
			if ("0".equals(alist.get(i).get("type"))){
				TA_linearE.setVisibility(View.GONE);
				TA_tvTitle.setText(alist.get(i).get("content"));
				TA_tvTabA.setText(alist.get(i).get("answer_1"));
				TA_tvTabB.setText(alist.get(i).get("answer_2"));
				TA_tvTabC.setText(alist.get(i).get("answer_3"));
				TA_tvTabD.setText(alist.get(i).get("answer_4"));
			}else if ("1".equals(alist.get(i).get("type"))){
				TA_linearE.setVisibility(View.VISIBLE);
				TA_tvTitle.setText(alist.get(i).get("content"));
				TA_tvTabA.setText(alist.get(i).get("answer_1"));
				TA_tvTabB.setText(alist.get(i).get("answer_2"));
				TA_tvTabC.setText(alist.get(i).get("answer_3"));
				TA_tvTabD.setText(alist.get(i).get("answer_4"));
				TA_tvTabE.setText(alist.get(i).get("answer_5"));
			}
		}
	}

	/**
	 * Hides every selection mark; the single-choice branch of record relies on this having run
	 * first.
	 */
	private void answer(){
		TA_ImgA.setVisibility(View.INVISIBLE);
		TA_ImgB.setVisibility(View.INVISIBLE);
		TA_ImgC.setVisibility(View.INVISIBLE);
		TA_ImgD.setVisibility(View.INVISIBLE);
		TA_ImgE.setVisibility(View.INVISIBLE);
	}

	/**
	 * A question never tapped has no "answer" key, so it starts from "" with all flags false. A
	 * stored "CA" sets isShowA and isShowC, so the next tap on A deselects it.
	 */
	private void restoreChoice(){
		String stored = alist.get(indext).get("answer");
		strABCDE = stored == null ? "" : stored;
		stringBuffer = new StringBuffer(strABCDE);
		isShowA = strABCDE.contains("A");
		isShowB = strABCDE.contains("B");
		isShowC = strABCDE.contains("C");
		isShowD = strABCDE.contains("D");
		isShowE = strABCDE.contains("E");
	}

	/**
	 * For single choice it turns on the one matching mark from A to D; E is not checked because
	 * dataSource hides that row. For multi-choice each mark is set to visible or invisible based
	 * on whether its letter appears anywhere in the stored string.
	 */
	private void record(String strLast){
		if ("0".equals(alist.get(indext).get("type"))){
			if ("A".equals(strLast)){
				TA_ImgA.setVisibility(View.VISIBLE);
			}else if ("B".equals(strLast)){
				TA_ImgB.setVisibility(View.VISIBLE);
			}else if ("C".equals(strLast)){
				TA_ImgC.setVisibility(View.VISIBLE);
			}else if ("D".equals(strLast)){
				TA_ImgD.setVisibility(View.VISIBLE);
			}
		}else if ("1".equals(alist.get(indext).get("type"))){
			if (strLast.indexOf("A")!=-1){
				TA_ImgA.setVisibility(View.VISIBLE);
			}else {
				TA_ImgA.setVisibility(View.INVISIBLE);
			}
			if (strLast.indexOf("B")!=-1){
				TA_ImgB.setVisibility(View.VISIBLE);
			}else {
				TA_ImgB.setVisibility(View.INVISIBLE);
			}
			if (strLast.indexOf("C")!=-1){
				TA_ImgC.setVisibility(View.VISIBLE);
			}else {
				TA_ImgC.setVisibility(View.INVISIBLE);
			}
			if (strLast.indexOf("D")!=-1){
				TA_ImgD.setVisibility(View.VISIBLE);
			}else {
				TA_ImgD.setVisibility(View.INVISIBLE);
			}
			if (strLast.indexOf("E")!=-1){
				TA_ImgE.setVisibility(View.VISIBLE);
			}else {
				TA_ImgE.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 返回键监听
	 */
	@Override
	public void backLick(View v) {
		// The toolbar back action opens the same confirmation dialog as the hardware back key.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Confirming finishes the activity, and the answers kept only in alist are lost; cancelling
	 * dismisses the shared outer dialog instance.
	 */
	class Dialogtitle extends Dialog {
		public Dialogtitle(Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.dialog_answer);
			findViewById(R.id.TA_dialogYes).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					finish();
				}
			});
			findViewById(R.id.TA_dialogNo).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the activity closes only through the
		// dialog's confirm button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
			return true;
		}
		// Other keys are passed to the superclass for default handling.
		return super.onKeyDown(keyCode, event);
	}

}
