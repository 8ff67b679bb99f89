/*
 * An Android form screen that loads a user's stored personal details and posts back a long form
 * about the user, their studies and their parents. On startup initData calls requestHttp, which
 * posts token and uid; on code "402" it fills the name, sex toggle, phone, school, student number
 * and major. Tapping submit runs getText to copy every widget into the String fields, then checks
 * required fields, the email format and the ID card before sendHttp posts them; code "403" moves
 * on to SubmissionPlan. Pickers and the school search activity fill the non-editable text views
 * that getText later reads.
 */
package com.welnotra.cn.ui.potential;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.welnotra.cn.ui.activity.SearchSchActivity;
import com.welnotra.cn.ui.dialog.ActionSheetDialog;
import com.welnotra.cn.ui.dialog.GraduationDialog;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.IDCard;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息填写
 */
public class PersonalInformationAct extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Male half of a two-segment sex selector; onClick and the load callback swap its text color
	 * and background with at_tv_woman so only one half looks selected.
	 */
	private TextView at_tv_man;

	protected void initNet() {

		super.initNet();
		setNotOkNet(true);

	}

	protected void setContentView(Bundle paramBundle) {

		super.setContentView(paramBundle);

		setContentView(R.layout.layout_personal_information);
		// mContext must be set here because education() and both DialogView.dialogshow calls pass
		// it as the dialog context.
		mContext = this;

	}

	private TextView at_tv_woman;
	private LinearLayout at_ll_currentlyreading;
	private LinearLayout at_ll_graduationtime;
	private LinearLayout at_ll_school;
	private TextView at_tv_school;
	private TextView at_tv_currentlyreading;
	private TextView at_tv_graduationtime;
	private Button at_bt_submit;
	private EditText at_ed_name;
	private EditText at_ed_placeoforigin;
	private EditText at_ed_email;
	private EditText at_ed_phonenumber;
	private EditText at_ed_idcard;
	private EditText at_ed_nowaddress;
	private EditText at_ed_qq;
	private EditText at_ed_department;
	private EditText at_ed_major;
	private EditText at_ed_studentid;
	private EditText at_ed_fathername;
	private EditText at_ed_father_post;
	private EditText at_ed_father_phone;
	private EditText at_ed_mothername;
	private EditText at_ed_mother_post;
	private EditText at_ed_mother_phone;
	private EditText at_ed_annual_income;
	private EditText at_ed_monthly_consumption;
	private EditText at_ed_personal_profile;
	private EditText at_ed_account;
	/**
	 * These String fields are the snapshot that getText fills from the widgets and sendHttp sends;
	 * they are only current right after getText runs.
	 */
	private String name;
	/**
	 * Holds "0" for man or "1" for woman, set by the toggle clicks or by requestHttp; getText
	 * never writes it, so it stays null if neither happened.
	 */
	private String sex;
	private String placeoforigin;
	private String email;
	private String phone;
	private String idcard;
	private String nowaddress;
	private String qq;
	private String school;
	private String currentlyreading;
	private String graduationtime;
	private String department;
	private String major;
	private String no;
	private String fathername;
	private String father_post;
	private String father_phone;
	private String mothername;
	private String mother_post;
	private String mother_phone;
	private String annual_income;
	private String monthly_consumption;
	private String personal_profile;
	private String account;
	private Context mContext;

	/**
	 * 选择在读学历
	 */
	private void education() {

		// Each of the four sheet items writes its own label into at_tv_currentlyreading, ignoring
		// the index passed to onClick; getText later reads that label as currentlyreading.
		new ActionSheetDialog(mContext)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("专科", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {

								at_tv_currentlyreading.setText("专科");

							}
						})
				.addSheetItem("本科", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {

								at_tv_currentlyreading.setText("本科");

							}
						})
				.addSheetItem("硕士", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {

								at_tv_currentlyreading.setText("硕士");

							}
						})
				.addSheetItem("博士", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {

								at_tv_currentlyreading.setText("博士");

							}
						}).show();
	}

	/**
	 * 提交个人信息
	 */
	private void sendHttp() {

		// Expects getText to have run and onClick's validation to have passed, since every value
		// below is read straight from the snapshot fields.
		Map<String, String> maps;
		maps = new HashMap<String, String>();
		maps.put("token",
				Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("uid",
				Share.getString(getApplicationContext(), GloableoKey.UserID));
		maps.put("uid",
				Share.getString(getApplicationContext(), GloableoKey.UserID));
		maps.put("name", name);
		maps.put("sex", sex);
		maps.put("place", placeoforigin);
		maps.put("email", email);
		maps.put("phone", phone);
		maps.put("card", idcard);
		maps.put("address", nowaddress);
		maps.put("qq", qq);
		maps.put("school", school);
		maps.put("now", currentlyreading);
		maps.put("time", graduationtime);
		maps.put("department", department);
		maps.put("major", major);
		maps.put("no", no);
		maps.put("father", fathername);
		maps.put("father_w", father_post);
		maps.put("father_p", father_phone);
		maps.put("mother", mothername);
		maps.put("mother_w", mother_post);
		maps.put("mother_p", mother_phone);
		// Server keys do not follow the field names: "year" carries annual income, "personal"
		// monthly consumption, "info" the profile text and "activity" the account.
		maps.put("year", annual_income);
		maps.put("personal", monthly_consumption);
		maps.put("info", personal_profile);
		maps.put("activity", account);
		// The map is handed to myRequest.MyRequestParams to build the POST parameters for the
		// xUtils request.
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		// The progress dialog shown here is dismissed in every callback path, including JSON
		// failure and network failure.
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		// 1000 * 5 gives a 5000 ms, five-second cache expiry for this HttpUtils instance.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_LoanaddUserInfo, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						// The raw body goes through myRequest.sideTrim with a NUL string before it
						// is parsed into infoEnterData.
						result = myRequest
								.sideTrim(responseInfo.result, "\0");
						try {
							infoEnterData baseacquire = JsonUtil.getJsonUtil(
									result, getApplicationContext());
							String code = baseacquire.getCode();
							String message = baseacquire.getMessage();
							// An empty or missing code shows nothing; control falls through to the
							// dismiss after the try.
							if (!TextUtils.isEmpty(code)) {
								// Here "403" is the success code: its message is shown, the dialog
								// closed and SubmissionPlan opened; any other non-empty code only
								// shows its message.
								if ("403".equals(code)) {
									toast(message);
									DialogView.getInstance().dismiss();
									gotoActivity(SubmissionPlan.class);

								} else {
									ToastUtil.showShortToast(
											getApplicationContext(), message);

								}
							}

						} catch (JSONException e) {

							e.printStackTrace();
							DialogView.getInstance().dismiss();
						}
						DialogView.getInstance().dismiss();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						// On a network failure only the progress dialog is closed, so the user
						// gets no message and the form keeps its contents.
						DialogView.getInstance().dismiss();

					}
				});

	}

	/**
	 * 获取已有的个人信息并填入表单
	 */
	@SuppressLint("ResourceAsColor")
	private void requestHttp() {
		// Only token and uid are sent; the reply's data string carries the saved profile.
		Map<String, String> maps;
		maps = new HashMap<String, String>();
		maps.put("token",
				Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("uid",
				Share.getString(getApplicationContext(), GloableoKey.UserID));
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_LoangetUserInfo, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						result = myRequest
								.sideTrim(responseInfo.result, "\0");
						try {
							infoEnterData baseacquire = JsonUtil.getJsonUtil(
									result, getApplicationContext());
							String code = baseacquire.getCode();
							String message = baseacquire.getMessage();
							String data = baseacquire.getData();
							if (!TextUtils.isEmpty(code)) {
								// "402" means a profile exists; data is parsed as a JSON object,
								// and a non-object value throws JSONException, caught below.
								if ("402".equals(code)) {
									JSONObject json = new JSONObject(data);
									// json保存的个人信息
									name = json.optString("name");
									// optString returns an empty string for missing keys; of these
									// fields only sex survives to submission, because getText
									// overwrites the others from the widgets.
									sex = json.optString("sex");
									phone = json.optString("phone");
									school = json.optString("school");
									no = json.optString("no");
									major = json.optString("major");
									at_ed_name.setText(json.optString("name"));
									// "0" styles the male half as selected and "1" the female
									// half; any other value keeps the layout's default styling and
									// leaves the sex field as loaded.
									if ("0".equals(json.optString("sex"))) {
										at_tv_man
												.setTextColor(getResources().getColor(R.color.white));
										at_tv_woman
												.setTextColor(getResources().getColor(R.color.app));
										at_tv_man
												.setBackgroundResource(R.drawable.rounded_liftblue);
										at_tv_woman
												.setBackgroundResource(R.drawable.rounded_rightweigh);
									} else if ("1".equals(json
											.optString("sex"))) {
										at_tv_man
												.setTextColor(getResources().getColor(R.color.app));
										at_tv_woman
												.setTextColor(getResources().getColor(R.color.white));
										at_tv_man
												.setBackgroundResource(R.drawable.rounded_liftweigh);
										at_tv_woman
												.setBackgroundResource(R.drawable.rounded_rightblue);
									}
									at_ed_phonenumber.setText(json
											.optString("phone"));
									at_tv_school.setText(json.optString("school"));
									at_ed_studentid
											.setText(json.optString("no"));
									at_ed_major
											.setText(json.optString("major"));
								} else {
									 // Any code other than "402" shows the server message and
									 // leaves the form as laid out.
									 ToastUtil.showShortToast(
											getApplicationContext(), message);

								}
							}

						} catch (JSONException e) {

							e.printStackTrace();
							DialogView.getInstance().dismiss();
						}
						DialogView.getInstance().dismiss();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						DialogView.getInstance().dismiss();

					}
				});

	}

	/**
	 * Copies each widget's trimmed text into its field, so input of only spaces counts as empty in
	 * onClick's checks; sex is not read here.
	 */
	private void getText() {

		name = at_ed_name.getText().toString().trim();
		placeoforigin = at_ed_placeoforigin.getText().toString().trim();
		email = at_ed_email.getText().toString().trim();
		phone = at_ed_phonenumber.getText().toString().trim();
		idcard = at_ed_idcard.getText().toString().trim();
		nowaddress = at_ed_nowaddress.getText().toString().trim();
		qq = at_ed_qq.getText().toString().trim();
		school = at_tv_school.getText().toString().trim();
		currentlyreading = at_tv_currentlyreading.getText().toString().trim();
		graduationtime = at_tv_graduationtime.getText().toString().trim();
		department = at_ed_department.getText().toString().trim();
		major = at_ed_major.getText().toString().trim();
		no = at_ed_studentid.getText().toString().trim();
		fathername = at_ed_fathername.getText().toString().trim();
		father_post = at_ed_father_post.getText().toString().trim();
		father_phone = at_ed_father_phone.getText().toString().trim();
		mothername = at_ed_mothername.getText().toString().trim();
		mother_post = at_ed_mother_post.getText().toString().trim();
		mother_phone = at_ed_mother_phone.getText().toString().trim();
		annual_income = at_ed_annual_income.getText().toString().trim();
		monthly_consumption = at_ed_monthly_consumption.getText().toString()
				.trim();
		personal_profile = at_ed_personal_profile.getText().toString().trim();
		account = at_ed_account.getText().toString().trim();
	}

	/**
	 * 初始化View
	 */
	protected void initViews() {

		// The widget fields are null until this runs; onClick, getText and requestHttp's callback
		// all dereference them.
		super.initViews();

		at_tv_man = (TextView) findViewById(R.id.at_tv_man);
		at_tv_woman = (TextView) findViewById(R.id.at_tv_woman);
		at_tv_currentlyreading = (TextView) findViewById(R.id.at_tv_currentlyreading);
		at_tv_graduationtime = (TextView) findViewById(R.id.at_tv_graduationtime);
		at_bt_submit = (Button) findViewById(R.id.at_bt_submit);
		at_ed_name = (EditText) findViewById(R.id.at_ed_name);
		at_ed_placeoforigin = (EditText) findViewById(R.id.at_ed_placeoforigin);
		at_ed_email = (EditText) findViewById(R.id.at_ed_email);
		at_ed_phonenumber = (EditText) findViewById(R.id.at_ed_phonenumber);
		at_ed_idcard = (EditText) findViewById(R.id.at_ed_idcard);
		at_ed_nowaddress = (EditText) findViewById(R.id.at_ed_nowaddress);
		at_ed_qq = (EditText) findViewById(R.id.at_ed_qq);
		at_tv_school = (TextView) findViewById(R.id.at_tv_school);
		at_ed_department = (EditText) findViewById(R.id.at_ed_department);
		at_ed_major = (EditText) findViewById(R.id.at_ed_major);
		at_ed_studentid = (EditText) findViewById(R.id.at_ed_studentid);
		at_ed_fathername = (EditText) findViewById(R.id.at_ed_fathername);
		at_ed_father_post = (EditText) findViewById(R.id.at_ed_father_post);
		at_ed_father_phone = (EditText) findViewById(R.id.at_ed_father_phone);
		at_ed_mothername = (EditText) findViewById(R.id.at_ed_mothername);
		at_ed_mother_post = (EditText) findViewById(R.id.at_ed_mother_post);
		at_ed_mother_phone = (EditText) findViewById(R.id.at_ed_mother_phone);
		at_ed_annual_income = (EditText) findViewById(R.id.at_ed_annual_income);
		at_ed_monthly_consumption = (EditText) findViewById(R.id.at_ed_monthly_consumption);
		at_ed_personal_profile = (EditText) findViewById(R.id.at_ed_personal_profile);
		at_ed_account = (EditText) findViewById(R.id.at_ed_account);
		at_ll_currentlyreading = (LinearLayout) findViewById(R.id.at_ll_currentlyreading);
		at_ll_graduationtime = (LinearLayout) findViewById(R.id.at_ll_graduationtime);
		at_ll_school = (LinearLayout) findViewById(R.id.at_ll_school);
	}

	@Override
	protected void initData() {

		// The saved profile is requested as soon as the title is set, so the form is filled
		// asynchronously after it appears.
		super.initData();
		setMSCtitle(R.string.personal_information);
		requestHttp();

	}

	/**
	 * 初始化监听器
	 */
	protected void initListeners() {

		super.initListeners();
		// All six clickable views share this activity's onClick, which switches on the view id.
		at_bt_submit.setOnClickListener(this);
		at_ll_currentlyreading.setOnClickListener(this);
		at_ll_graduationtime.setOnClickListener(this);
		at_tv_man.setOnClickListener(this);
		at_tv_woman.setOnClickListener(this);
		at_ll_school.setOnClickListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.at_tv_man:
			at_tv_man.setBackgroundResource(R.drawable.rounded_liftblue);
			at_tv_man.setTextColor(getResources().getColor(R.color.white));
			at_tv_woman.setBackgroundResource(R.drawable.rounded_rightweigh);
			at_tv_woman.setTextColor(getResources().getColor(R.color.textblack));
			// Only the stored value changes besides styling; the unselected half uses textblack
			// here, while the load callback uses the app color.
			sex = "0";
			break;
		case R.id.at_tv_woman:
			at_tv_man.setBackgroundResource(R.drawable.rounded_liftweigh);
			at_tv_man.setTextColor(getResources().getColor(R.color.textblack));
			at_tv_woman.setBackgroundResource(R.drawable.rounded_rightblue);
			at_tv_woman.setTextColor(getResources().getColor(R.color.white));
			sex = "1";
			break;
		case R.id.at_bt_submit:
			// The snapshot is taken first so the checks and sendHttp below see the current widget
			// text.
			getText();
			// Email and sex are not in this empty check; email is tested below by
			// PhoneUtils.isEmail, and sex is never required.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(placeoforigin)
					|| TextUtils.isEmpty(phone) || TextUtils.isEmpty(idcard)
					|| TextUtils.isEmpty(nowaddress) || TextUtils.isEmpty(qq)
					|| TextUtils.isEmpty(school)
					|| TextUtils.isEmpty(currentlyreading)
					|| TextUtils.isEmpty(graduationtime)
					|| TextUtils.isEmpty(department) || TextUtils.isEmpty(major)
					|| TextUtils.isEmpty(no) || TextUtils.isEmpty(fathername)
					|| TextUtils.isEmpty(father_post)
					|| TextUtils.isEmpty(father_phone)
					|| TextUtils.isEmpty(mothername)
					|| TextUtils.isEmpty(mother_post)
					|| TextUtils.isEmpty(mother_phone)
					|| TextUtils.isEmpty(annual_income)
					|| TextUtils.isEmpty(monthly_consumption)
					|| TextUtils.isEmpty(personal_profile)
					|| TextUtils.isEmpty(account)) {
				toast("以上所有为必填项，请全部填写后重试");
			} else {
				if (PhoneUtils.isEmail(email)) {

					try {
						// IDCardValidate returns an empty string for a valid number and otherwise
						// a message, which is shown by calling it a second time.
						if (TextUtils.isEmpty(IDCard.IDCardValidate(idcard))) {
							sendHttp();
						} else {
							toast(IDCard.IDCardValidate(idcard));
						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				} else {
					toast("请填写正确的邮箱");
				}
			}
			break;
		case R.id.at_ll_school: // 毕业院校
			// Request code 0 is the one onActivityResult matches to take the chosen school name.
			startActivityForResult(new Intent(this, SearchSchActivity.class), 0);
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.at_ll_currentlyreading:

			education();

			break;
		case R.id.at_ll_graduationtime:

			// Today's date and current time are formatted as strings only so getDate can split
			// them back into numbers for the picker's start position.
			SimpleDateFormat startday = new SimpleDateFormat("yyyy-MM-dd");
			String date = startday.format(new Date());

			SimpleDateFormat startmin = new SimpleDateFormat("HH:mm");
			String min = startmin.format(new Date());

			getDate(this, date, min, at_tv_graduationtime);

			break;

		}
	}

	/**
	 * Splits datetime by splite, a regular expression, into a fixed 5-slot int array filled from
	 * index 0; unused slots stay 0, so "12:30" with ":" gives {12, 30, 0, 0, 0}. Null or empty
	 * input returns all zeros, more than five parts throws ArrayIndexOutOfBoundsException, and a
	 * non-numeric part throws NumberFormatException.
	 */
	public static int[] getYMDArray(String datetime, String splite) {
		int[] date = new int[5];
		if (null != datetime && datetime.length() > 0) {
			String[] dates = datetime.split(splite);
			int position = 0;
			for (String temp : dates) {
				date[position] = Integer.valueOf(temp);
				position++;
			}
		}
		return date;
	}
	
	/**
	 * Opens a GraduationDialog at the bottom of the screen, starting at the given date and time,
	 * and writes the picked value into mText_csrq as year-month-day joined by "-".
	 */
	public static void getDate(Activity cx, String date_tv, String time_tv,
			final TextView mText_csrq) {

		// The screen width and height in pixels are passed to the dialog along with the start
		// values.
		DisplayMetrics dm = new DisplayMetrics();
		cx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		int[] date = getYMDArray(date_tv, "-");
		// With the "HH:mm" string from onClick this yields hour and minute only, so time[2] is
		// always 0 here.
		int[] time = getYMDArray(time_tv, ":");

		GraduationDialog leaveDialog = new GraduationDialog(cx,
				new GraduationDialog.PriorityListener() {
					@Override
					public void refreshPriorityUI(String year, String month,
							String day) {
						// Only year, month and day reach the text view, as the strings the dialog
						// passes, without added zero padding.
						mText_csrq.setText(new StringBuilder().append(year)
								.append("-").append(month).append("-")
								.append(day));
					}
				}, date[0], date[1], date[2], time[0], time[1], time[2], width,
				height, "选择时间");
		Window window = leaveDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialogstyle); // 添加动画
		// Back press can close the dialog, leaving the text view unchanged.
		leaveDialog.setCancelable(true);
		leaveDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; a null intent, as when the search screen returns nothing,
		// leaves the school unchanged, and any returned intent without "sch_name" gives null,
		// shown as empty text.
		if (requestCode == 0 && data != null) {
			school = data.getStringExtra("sch_name");
			at_tv_school.setText(school);
		}
	}
}
