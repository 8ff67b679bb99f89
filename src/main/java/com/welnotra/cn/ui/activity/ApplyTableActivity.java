/*
 * Shows an application form, collects the applicant's details, checks them on submit and posts
 * them to the server. The details come from three kinds of input: text fields, two-way toggle rows
 * and radio groups. Setup runs through the base-class hooks setContentView, initViews,
 * initListeners and initData, and the view lookups in initViews must be done before initListeners
 * attaches handlers to those views. Toggle rows and radio groups write code strings into fields as
 * the user chooses, while getTexts copies the text inputs into fields when submit is pressed. The
 * validation chain stops at the first failing check and toasts it; only when every check passes
 * does SubmitAnswers send the fields as a POST and react to the server's reply code.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.welnotra.cn.ui.dialog.GraduationDialog;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.FlowRadioGroup;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 申请表
 */
public class ApplyTableActivity extends BaseActivity {

	/**
	 * Clickable rows that act as two-way toggles for sex and political status, plus the row that
	 * opens the birthday picker.
	 */
	private LinearLayout AT_LinearMan, TA_LinearMembers, TA_LinearPartyMember,
			AT_LinearFemale, apply_linearBirthday;
	/**
	 * Labels restyled by the toggles; at_tv_birthday shows the picked birthday and is the only
	 * source of strBirthdate.
	 */
	private TextView at_tv_man, at_tv_woman, at_tv_league, at_tv_party,
			message_title, at_tv_birthday;
	private EditText at_ed_name, at_ed_strongpoint, at_ed_phonenum,
			at_ed_annotation, at_ed_class, at_ed_messageaddress, at_ed_home,
			at_ed_residence, at_ed_zipcode, at_ed_phone, at_ed_income,
			at_ed_account, at_ed_family_number, at_ed_father_occupation,
			at_ed_mother_occupation, at_ed_nation;
	private RadioButton at_radio_nocadre, at_radio_yescadre, at_radio_nopoor,
			at_radio_yespoor, at_radio_yesdebt, at_radio_nodebt,
			at_radio_have, at_radio_nohave, at_radio_parents_live,
			at_radio_no_live, at_radio_no_father, at_radio_no_mother;
	/**
	 * Groups whose check-change listeners set the choice codes; the two FlowRadioGroup views are
	 * wired with the same RadioGroup listener type.
	 */
	private RadioGroup at_rg_cadre, at_rg_poor, at_rg_debt;
	private FlowRadioGroup at_rg_illness, at_rg_live;
	private Button at_bt_submit;
	/**
	 * Form state: str_post, str_poor, str_arrears, str_disease, str_parent, strSex and
	 * sty_partyMember are set by listeners, and the text values are set by getTexts on submit; all
	 * are sent as strings.
	 */
	private String strSex, strBirthdate, strStrong_point, strNation,
			strFaculty_class, strAddress, strContact_phone, strPolitical_status,
			strAnnotation, code, strName, str_at_ed_annotation, str_at_ed_home,
			str_at_ed_residence, str_at_ed_zipcode, str_at_ed_phone,
			str_at_ed_income, str_at_ed_family_number, str_at_ed_account,
			str_at_ed_father_occupation, str_at_ed_mother_occupation,
			family_number, home, income, residence, father_occupation,
			mother_occupation, application, phone, sty_partyMember, str_poor,
			str_post, str_disease, str_arrears, str_parent,poor;
	/**
	 * Today's date and the birthday as yyyyMMdd numbers, compared during validation.
	 */
	private long atime,btime;
	private Context mContext;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		// The layout has to be set here, before initViews, or every findViewById there returns
		// null.
		setContentView(R.layout.activity_applytable);
		mContext = this;
		// These defaults equal the codes the first-listed choices set (man row, no cadre post, not
		// poor, yes to debt). sty_partyMember "3" matches neither toggle and is sent if neither is
		// tapped. str_disease and str_parent get no default, so they stay null and are sent as
		// null until the user picks.
		strSex = "0";
		sty_partyMember = "3";
		str_poor = "1";
		str_arrears = "1";
		str_post = "否";
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Each lookup is cast to its widget type; a layout view of another type under the same id
		// throws ClassCastException here.
		at_ed_name = (EditText) findViewById(R.id.at_ed_name);
		at_ed_strongpoint = (EditText) findViewById(R.id.at_ed_strongpoint);
		at_ed_phonenum = (EditText) findViewById(R.id.at_ed_phonenum);
		at_ed_annotation = (EditText) findViewById(R.id.at_ed_annotation);
		at_ed_class = (EditText) findViewById(R.id.at_ed_class);
		at_ed_messageaddress = (EditText) findViewById(R.id.at_ed_messageaddress);
		at_ed_home = (EditText) findViewById(R.id.at_ed_home);
		at_ed_residence = (EditText) findViewById(R.id.at_ed_residence);
		at_ed_zipcode = (EditText) findViewById(R.id.at_ed_zipcode);
		at_ed_phone = (EditText) findViewById(R.id.at_ed_phone);
		at_ed_income = (EditText) findViewById(R.id.at_ed_income);
		at_ed_account = (EditText) findViewById(R.id.at_ed_account);
		at_ed_family_number = (EditText) findViewById(R.id.at_ed_family_number);
		at_ed_father_occupation = (EditText) findViewById(R.id.at_ed_father_occupation);
		at_ed_mother_occupation = (EditText) findViewById(R.id.at_ed_mother_occupation);
		at_ed_nation = (EditText) findViewById(R.id.at_ed_nation);

		message_title = (TextView) findViewById(R.id.message_title);
		at_tv_man = (TextView) findViewById(R.id.at_tv_man);
		at_tv_woman = (TextView) findViewById(R.id.at_tv_woman);
		at_tv_league = (TextView) findViewById(R.id.at_tv_league);
		at_tv_party = (TextView) findViewById(R.id.at_tv_party);
		at_tv_birthday = (TextView) findViewById(R.id.at_tv_birthday);

		at_rg_cadre = (RadioGroup) findViewById(R.id.at_rg_cadre);
		at_rg_poor = (RadioGroup) findViewById(R.id.at_rg_poor);
		at_rg_debt = (RadioGroup) findViewById(R.id.at_rg_debt);
		at_rg_illness = (FlowRadioGroup) findViewById(R.id.at_rg_illness);
		at_rg_live = (FlowRadioGroup) findViewById(R.id.at_rg_live);
		at_bt_submit = (Button) findViewById(R.id.at_bt_submit);
		AT_LinearMan = (LinearLayout) findViewById(R.id.AT_LinearMan);
		AT_LinearFemale = (LinearLayout) findViewById(R.id.AT_LinearFemale);
		TA_LinearMembers = (LinearLayout) findViewById(R.id.TA_LinearMembers);
		TA_LinearPartyMember = (LinearLayout) findViewById(R.id.TA_LinearPartyMember);
		apply_linearBirthday = (LinearLayout) findViewById(R.id.apply_linearBirthday);

		at_radio_nocadre = (RadioButton) findViewById(R.id.at_radio_nocadre);
		at_radio_yescadre = (RadioButton) findViewById(R.id.at_radio_yescadre);
		at_radio_nopoor = (RadioButton) findViewById(R.id.at_radio_nopoor);
		at_radio_yespoor = (RadioButton) findViewById(R.id.at_radio_yespoor);
		at_radio_yesdebt = (RadioButton) findViewById(R.id.at_radio_yesdebt);
		at_radio_nodebt = (RadioButton) findViewById(R.id.at_radio_nodebt);
		at_radio_have = (RadioButton) findViewById(R.id.at_radio_have);
		at_radio_nohave = (RadioButton) findViewById(R.id.at_radio_nohave);
		at_radio_parents_live=(RadioButton) findViewById(R.id.at_radio_parents_live);
		at_radio_no_live = (RadioButton) findViewById(R.id.at_radio_no_live);
		at_radio_no_father = (RadioButton) findViewById(R.id.at_radio_no_father);
		at_radio_no_mother = (RadioButton) findViewById(R.id.at_radio_no_mother);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// One shared listener serves all these views and dispatches on the view id.
		AT_LinearMan.setOnClickListener(listener);
		AT_LinearFemale.setOnClickListener(listener);
		TA_LinearMembers.setOnClickListener(listener);
		TA_LinearPartyMember.setOnClickListener(listener);
		apply_linearBirthday.setOnClickListener(listener);
		at_bt_submit.setOnClickListener(listener);
		// The radio buttons also go to the shared listener, but its switch has no case for them,
		// so their values come only from the group listeners below.
		at_radio_nocadre.setOnClickListener(listener);// 否
		at_radio_yescadre.setOnClickListener(listener);// 是
		at_radio_nopoor.setOnClickListener(listener);// 否
		at_radio_yespoor.setOnClickListener(listener);// 是
		at_radio_yesdebt.setOnClickListener(listener);// 是
		at_radio_nodebt.setOnClickListener(listener);// 否
		at_radio_have.setOnClickListener(listener);// 有
		at_radio_nohave.setOnClickListener(listener);// 无
		at_radio_parents_live.setOnClickListener(listener);
		at_radio_no_live.setOnClickListener(listener);// 父母未存活
		at_radio_no_father.setOnClickListener(listener);// 父亲未存活
		at_radio_no_mother.setOnClickListener(listener);// 母亲未存活
		// Cadre post is sent as the yes/no text itself, not as a numeric code.
		at_rg_cadre.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == at_radio_nocadre.getId()) {
					str_post = "否";
				} else if (checkedId == at_radio_yescadre.getId()) {
					str_post = "是";
				}
			}
		});

		// Poor: no gives 1, yes gives 2.
		at_rg_poor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == at_radio_nopoor.getId()) {
					str_poor = "1";
				} else if (checkedId == at_radio_yespoor.getId()) {
					str_poor = "2";
				}

			}
		});

		// Debt: yes gives 1 and no gives 2, the reverse of the poor group's order.
		at_rg_debt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == at_radio_yesdebt.getId()) {
					str_arrears = "1";
				} else if (checkedId == at_radio_nodebt.getId()) {
					str_arrears = "2";
				}

			}
		});

		// Illness: yes gives 4, no gives 1; any other checked id leaves the previous value.
		at_rg_illness.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == at_radio_have.getId()) {
					str_disease = "4";
				} else if (checkedId == at_radio_nohave.getId()) {
					str_disease = "1";
				}
			}
		});

		// Parents: the four buttons give codes 1 to 4 in the order tested here.
		at_rg_live.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == at_radio_parents_live.getId()) {
					str_parent = "1";
				} else if (checkedId == at_radio_no_live.getId()) {
					str_parent = "2";
				} else if (checkedId == at_radio_no_father.getId()) {
					str_parent = "3";
				} else if (checkedId == at_radio_no_mother.getId()) {
					str_parent = "4";
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.applytable);
	}

	/**
	 * Handles the toggle rows, the birthday row and the submit button; any other id falls to the
	 * empty default case.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// Both sex rows restyle both labels so the chosen one is blue with white text and the
			// other returns to the plain style, then store 0 for the left row or 1 for the right
			// row.
			case R.id.AT_LinearMan:
				at_tv_man.setBackgroundResource(R.drawable.rounded_liftblue);
				at_tv_man.setTextColor(getResources().getColor(R.color.white));
				at_tv_woman
						.setBackgroundResource(R.drawable.rounded_rightweigh);
				at_tv_woman.setTextColor(getResources().getColor(
						R.color.textblack));
				strSex = "0";
				break;
			case R.id.AT_LinearFemale:
				at_tv_man.setBackgroundResource(R.drawable.rounded_liftweigh);
				at_tv_man.setTextColor(getResources()
						.getColor(R.color.textblack));
				at_tv_woman
						.setBackgroundResource(R.drawable.rounded_rightblue);
				at_tv_woman.setTextColor(getResources().getColor(R.color.white));
				strSex = "1";
				break;
			// Political status toggle stores 1 or 2; until one is tapped the field keeps its
			// default 3.
			case R.id.TA_LinearMembers:
				sty_partyMember = "1";
				at_tv_league.setBackgroundResource(R.drawable.rounded_liftblue);
				at_tv_league.setTextColor(getResources().getColor(R.color.white));
				at_tv_party
						.setBackgroundResource(R.drawable.rounded_rightweigh);
				at_tv_party.setTextColor(getResources().getColor(
						R.color.textblack));
				break;
			case R.id.TA_LinearPartyMember:
				sty_partyMember = "2";
				at_tv_league
						.setBackgroundResource(R.drawable.rounded_liftweigh);
				at_tv_league.setTextColor(getResources().getColor(
						R.color.textblack));
				at_tv_party.setBackgroundResource(R.drawable.rounded_rightblue);
				at_tv_party.setTextColor(getResources().getColor(R.color.white));
				break;
			// Seeds the picker with today's date and the current hour and minute; the picked
			// result is written into at_tv_birthday.
			case R.id.apply_linearBirthday:
				SimpleDateFormat startday = new SimpleDateFormat("yyyy-MM-dd");
				String date = startday.format(new Date());
				SimpleDateFormat startmin = new SimpleDateFormat("HH:mm");
				String min = startmin.format(new Date());
				getDate(ApplyTableActivity.this, date, min, at_tv_birthday);
				break;
			case R.id.at_bt_submit:
				// getTexts has to run first so every check below sees the current input.
				getTexts();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Removing the dashes turns today into a fixed-width eight-digit number, so
				// numeric order follows calendar order; for example, year Y, month 3, day 5 gives
				// Y0305, which is less than Y1201. The birthday text is turned into a number the
				// same way.
				String time = sdf.format(new Date()).replace("-", "");
				atime =Long.valueOf(time);
				String time1 = strBirthdate.replace("-", "");
				// An empty birthday sets btime to today so the equality check below reports it; a
				// birthday equal to today takes that same branch.
				if(TextUtils.isEmpty(strBirthdate)){
				  btime = atime;
				}else{
				 btime =Long.valueOf(time1);
				}
				
				// Checks run in this order and stop at the first failure, toasting one message.
				// The annotation, home phone and mother occupation fields are never checked and
				// may be sent empty.
				if (TextUtils.isEmpty(strName)) {
					toast("姓名不能为空");
				}  else if (!PhoneUtils.istextnickValid(strName)) {
					toast("姓名不能有非法字符");
				}  else if (TextUtils.isEmpty(strNation)) {
					toast("民族不能为空");
				} else if (atime== btime) {
					toast("出生日期不能为空");
				} else if(atime < btime){
					toast("出生日期不能大于当前时间");
				} else if (TextUtils.isEmpty(strStrong_point)) {
					toast("特长不能为空");
				} else if (TextUtils.isEmpty(strFaculty_class)) {
					toast("院系班级不能为空");
				} else if (TextUtils.isEmpty(strAddress)) {
					toast("通讯地址不能为空");
				} else if (!PhoneUtils.isMobileNo(strContact_phone)) {
					toast("无效的手机号码");
				} else if (TextUtils.isEmpty(str_at_ed_home)) {
					toast("原籍不能为空");
				} else if (TextUtils.isEmpty(str_at_ed_residence)) {
					toast("现居地不能为空");
				} else if (!PhoneUtils.isPostCode(str_at_ed_zipcode)) {
					toast("无效的邮编");
				} else if (TextUtils.isEmpty(str_at_ed_income)) {
					toast("家庭收入不能为空");
				} else if (TextUtils.isEmpty(str_at_ed_family_number)) {
					toast("家庭人数不能为空");
				} else if (TextUtils.isEmpty(str_at_ed_father_occupation)) {
					toast("父亲职业不能为空");
				} else if (TextUtils.isEmpty(str_at_ed_account)) {
					toast("申请理由不能为空");
				} else {
			        // Reached only after every check above has passed.
			        SubmitAnswers();
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Copies each text input, trimmed, into its field; getText().toString() yields a string, so
	 * empty input becomes an empty string rather than null.
	 */
	private void getTexts() {
		strName = at_ed_name.getText().toString().trim();
		strStrong_point = at_ed_strongpoint.getText().toString().trim();
		strNation = at_ed_nation.getText().toString().trim();
		strFaculty_class = at_ed_class.getText().toString().trim();
		strAddress = at_ed_messageaddress.getText().toString().trim();
		strContact_phone = at_ed_phonenum.getText().toString().trim();
		strBirthdate = at_tv_birthday.getText().toString().trim();
		str_at_ed_annotation = at_ed_annotation.getText().toString().trim();
		str_at_ed_home = at_ed_home.getText().toString().trim();
		str_at_ed_residence = at_ed_residence.getText().toString().trim();
		str_at_ed_zipcode = at_ed_zipcode.getText().toString().trim();
		str_at_ed_phone = at_ed_phone.getText().toString().trim();
		str_at_ed_income = at_ed_income.getText().toString().trim();
		str_at_ed_family_number = at_ed_family_number.getText().toString()
				.trim();
		str_at_ed_account = at_ed_account.getText().toString().trim();
		str_at_ed_father_occupation = at_ed_father_occupation.getText()
				.toString().trim();
		str_at_ed_mother_occupation = at_ed_mother_occupation.getText()
				.toString().trim();
	}

	/**
	 * Opens the date picker at the bottom of the screen with the dialog style's animations,
	 * passing the screen width and height to the dialog. The picked year, month and day come back
	 * through the callback and are written, joined by dashes, into the given TextView, which is
	 * where submit later reads the birthday.
	 */
	public static void getDate(Activity activity, final String date_tv,
			final String time_tv, final TextView mText_csrq) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// A yyyy-MM-dd string fills three slots; an HH:mm string fills two, so time[2] stays 0.
		int date[] = getYMDArray(date_tv, "-");
		int time[] = getYMDArray(time_tv, ":");
		GraduationDialog leaveDialog = new GraduationDialog(activity,
				new GraduationDialog.PriorityListener() {

					public void refreshPriorityUI(String year, String month,
							String day) {
						mText_csrq.setText(year + "-" + month + "-" + day);

					}
				}, date[0], date[1], date[2], time[0], time[1], time[2], width,
				height, "选择时间");

		Window window = leaveDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		leaveDialog.setCancelable(true);
		leaveDialog.show();

	}

	/**
	 * Splits a date or time on splite, which String.split treats as a regex, and parses each piece
	 * into a five-slot array whose unused slots stay 0. Null or empty input returns all zeros.
	 * More than five pieces throws ArrayIndexOutOfBoundsException, and a non-numeric piece throws
	 * NumberFormatException. For example, 14:30 split on ":" gives {14, 30, 0, 0, 0}.
	 */
	public static int[] getYMDArray(String datetime, String splite) {
		int date[] = new int[5];
		if (datetime != null && datetime.length() > 0) {
			String temp[] = datetime.split(splite);
			int position = 0;
			for (String t : temp) {
				date[position] = Integer.valueOf(t);
				position++;
			}
			return date;
		} else {
			return date;
		}
	}

	/**
	 * Builds the request from the form fields plus the stored token, shows a progress dialog and
	 * POSTs the request; both callbacks dismiss that dialog before doing anything else.
	 */
	private void SubmitAnswers() {

		Map<String, String> maps = new HashMap<String, String>();
		// The token is read from Share under GloableoKey.token; keys in this map are the names the
		// server receives.
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		maps.put("name", strName);
		maps.put("sex", strSex);
		maps.put("nation", strNation);
		maps.put("birthday", strBirthdate);
		maps.put("specialty", strStrong_point);
		maps.put("class", strFaculty_class);
		maps.put("address", strAddress);
		maps.put("phone", strContact_phone);
		maps.put("post", str_post);
		maps.put("post1", str_at_ed_annotation);
		maps.put("fam_address", str_at_ed_home);
		maps.put("place", str_at_ed_residence);
		maps.put("zip", str_at_ed_zipcode);
		maps.put("fam_phone", str_at_ed_phone);
		maps.put("poor", str_poor);
		maps.put("year", str_at_ed_income);
		maps.put("family", str_at_ed_family_number);
		maps.put("father", str_at_ed_father_occupation);
		maps.put("mother", str_at_ed_mother_occupation);
		maps.put("arrears", str_arrears);
		maps.put("disease", str_disease);
		maps.put("parent", str_parent);
		maps.put("reason", str_at_ed_account);
		maps.put("politics", sty_partyMember);

		// myRequest.MyRequestParams turns the map into request parameters, with the flag "1"
		// passed through as given.
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		// Sets the cache expiry for this HttpUtils instance to 1000 * 5 = 5000 ms.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppConfig.APP_SupportaddGrants, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();

						// The body goes through myRequest.sideTrim with the NUL character before
						// it is parsed as JSON.
						String result = myRequest.sideTrim(responseInfo.result,
								"\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									result, mContext);
							String code = enterData.getCode();
							String message = enterData.getMessage();
							enterData.getData();

							// Code 411 toasts the server message and closes the form; -411 toasts
							// the message and keeps the form open for editing and resubmitting. An
							// empty or other code shows nothing, and a JSON parse error is only
							// printed.
							if (!TextUtils.isEmpty(code)) {
								if ("411".equals(code)) {
									toast(message);
									finish();
								} else if ("-411".equals(code)) {
									toast(message);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String errorMessage) {
						DialogView.getInstance().dismiss();
						// Any transport failure gets the same generic "submit failed, try again
						// later" toast, and the form stays open.
						toast("提交失败，请稍后重试");

					}

				});

	}
}
