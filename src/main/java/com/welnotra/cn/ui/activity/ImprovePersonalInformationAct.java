/*
 * Collects a student's personal and enrollment details in a form, checks them, and posts them with
 * an optional cropped photo to a server endpoint. The base class hooks set the layout and read the
 * "type" and "button" extras, bind the views, and register this activity as the one click
 * listener. A tap either sets state directly (sex, education) or opens a picker dialog that writes
 * into a TextView. It can also start another screen whose result returns through onActivityResult:
 * school search, the photo request codes and crop. On submit, the view text is copied into fields
 * and checked in order, with the first failure shown as a toast; sendHttp then builds the request
 * from those fields plus school_id, sex, education and photo.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.camera.CameraPop;
import com.welnotra.cn.camera.PhotoUtils;
import com.welnotra.cn.camera.SDCardUtils;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.dialog.ActionSheetDialog;
import com.welnotra.cn.ui.dialog.GraduationDialog;
import com.welnotra.cn.ui.dialog.StudyTimeDialog;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.IDCard;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 完善个人信息
 */
public class ImprovePersonalInformationAct extends BaseActivity implements
		View.OnClickListener {
	private Button IP_btnNext;
	private TextView at_tv_man, at_tv_woman, ip_tv_birthday, ip_tv_school,
			ip_tv_time, ip_tv_education;
	private EditText ip_ed_name, ip_ed_phonenum, ip_ed_major, ip_ed_IDcard_number,ip_ed_IDcard_userID;
	private Context mContext;
	private LinearLayout ip_ll_birthday, ip_ll_school, ip_ll_time,
			ip_ll_education,IP_at_tv_man,IP_at_tv_woman;
	private String name,type;
	private String sex;//0:男 1:女
	private String birthday;
	private String phonenum;
	private String major;
	private String idcard_number;
	private String idcard_userid;
	private String school;
	private String time;
	private String school_id;
	private String education;
	/**
	 * Request code for the school search screen. onActivityResult handles it in its own check
	 * before the switch, so it must stay distinct from the photo request codes 1 to 3.
	 */
	public static final int NICHENG = 0;
	public static final int CONTENT = 1;
	private String STATE;
	private ImageView IMP_imgLogo;
	/**
	 * The camera and gallery results both lead to a crop started with PHOTO_REQUEST_CUT, and only
	 * that crop result sets photo.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private File tempFile;
	/**
	 * Last decoded crop result. It stays null until a crop is read, and sendHttp sends an empty
	 * "certificate" while it is null.
	 */
	private Bitmap photo;
	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_improve_personal_information);
		mContext = this;
		type = getIntent().getStringExtra("type");
		STATE = getIntent().getStringExtra("button");
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.IP_at_tv_man:
			// Highlights the left tab and resets the right one. The sex value follows the field's
			// 0/1 convention.
			at_tv_man.setBackgroundResource(R.drawable.rounded_liftblue);
			at_tv_man.setTextColor(getResources().getColor(R.color.white));
			at_tv_woman.setBackgroundResource(R.drawable.rounded_rightweigh);
			at_tv_woman.setTextColor(getResources().getColor(R.color.textblack));
			sex="0";
			break;
		case R.id.IP_at_tv_woman:
			at_tv_man.setBackgroundResource(R.drawable.rounded_liftweigh);
			at_tv_man.setTextColor(getResources().getColor(R.color.textblack));
			at_tv_woman.setBackgroundResource(R.drawable.rounded_rightblue);
			at_tv_woman.setTextColor(getResources().getColor(R.color.white));
			sex="1";
			break;
		case R.id.ip_ll_birthday:
			// The date string becomes [1990,1,1,0,0] and the time string becomes all zeros through
			// getYMDArray. The picked value is written into ip_tv_birthday, which submit reads
			// back.
			getDate(this, "1990-01-01", "00:00", ip_tv_birthday);
			break;
		case R.id.IP_rela_logo:
			new CameraPop(mContext,v);
			break;
		case R.id.ip_ll_school:
			Intent schoolIntent = new Intent(this, SearchSchActivity.class);
			// The chosen school comes back in onActivityResult under NICHENG, carrying both its id
			// and its name.
			startActivityForResult(schoolIntent, ImprovePersonalInformationAct.NICHENG);
			this.overridePendingTransition(R.anim.layout_r2l_in,
					R.anim.layout_r2l_out);
			break;
		case R.id.ip_ll_time:
			// Starts the picker at 2010-01-01. The dialog writes only "year-month" into
			// ip_tv_time.
			geSstudyTime(this, "2010-01-01", "00:00", ip_tv_time);
			break;
		case R.id.ip_ll_education:
			education();
			break;
		case R.id.IP_btnNext:
			// Only the text-backed values are refreshed from the views on each submit. Sex,
			// school_id, education and photo keep whatever their own handlers last set.
			name = ip_ed_name.getText().toString().trim();
			phonenum = ip_ed_phonenum.getText().toString().trim();
			major = ip_ed_major.getText().toString().trim();
			birthday = ip_tv_birthday.getText().toString().trim();
			school = ip_tv_school.getText().toString().trim();
			time = ip_tv_time.getText().toString().trim();
			idcard_number = ip_ed_IDcard_number.getText().toString().trim();
			idcard_userid = ip_ed_IDcard_userID.getText().toString().trim();
			// Checks run in a fixed order and the first failure returns before any request. For
			// example, an empty name with a bad phone number shows only the name toast.
			try {
				//校验
				if(TextUtils.isEmpty(name)){
					toast("姓名不能为空");
					return;
				}
				if(TextUtils.isEmpty(birthday)){
					toast("出生日期不能为空");
					return;
				}
				if(!PhoneUtils.isMobileNo(phonenum)){
					toast("手机号格式不正确");
					return;
				}
				// IDCardValidate returns a message, and a non-empty result counts as invalid. It
				// is called again to show that same text.
				if(!TextUtils.isEmpty(IDCard.IDCardValidate(idcard_number))){
					toast(IDCard.IDCardValidate(idcard_number));
					return;
				}
				if(TextUtils.isEmpty(idcard_userid)){
					toast("学号不能为空");
					return;
				}
				if(TextUtils.isEmpty(school)){
					toast("学校不能为空");
					return;
				}
				if(TextUtils.isEmpty(time)){
					toast("就读时间不能为空");
					return;
				}
				if(TextUtils.isEmpty(major)){
					toast("专业名称不能为空");
					return;
				}
				if(TextUtils.isEmpty(education)){
					toast("学历不能为空");
					return;
				}
				if(TextUtils.isEmpty(education)){
					toast("学历不能为空");
					return;
				}
				sendHttp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only when the search screen returned data. Leaving it without a result keeps the
		// previous school and id. Request code 0 matches no case in the switch below.
		if (requestCode == ImprovePersonalInformationAct.NICHENG && data != null) {
			school_id=data.getStringExtra("sch_id");
			school = data.getStringExtra("sch_name");
			ip_tv_school.setText(school);
		}
		switch (requestCode) {
		case PHOTO_REQUEST_CAMERA:
			if (resultCode == Activity.RESULT_OK) {
				if (hasSdcard()) {
					// Expects the camera to have written WelnoTra.jpg in the external storage root;
					// the file is not checked before cropping.
					tempFile = new File(
							Environment.getExternalStorageDirectory(),
							"WelnoTra.jpg");
					// 从文件中创建uri
					Uri uri = Uri.fromFile(tempFile);
					// The crop result returns as PHOTO_REQUEST_CUT and is handled further down in
					// this method.
					PhotoUtils.startPicCut(uri, this, PHOTO_REQUEST_CUT);
				} else {
					Toast.makeText(mContext, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			if (resultCode == Activity.RESULT_OK) {
				// The storage warning only shows a toast; the crop is still started with the
				// picked URI.
				if (!SDCardUtils.isSDCardEnable()) {
					ToastUtil.showShortToast(mContext, "SD卡不可用，请检查SD卡状态");
				}
				PhotoUtils.startPicCut(data.getData(), this, PHOTO_REQUEST_CUT);
			}
			break;
		case PHOTO_REQUEST_CUT:
			// The image is read from PhotoUtils.uritempFile, and data only gates the branch. If
			// the file is missing, the exception skips the assignment and photo keeps its earlier
			// value. If decoding fails, photo becomes null.
			if (data != null) {
				try {
					photo = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(PhotoUtils.uritempFile));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (photo != null) {
					IMP_imgLogo.setImageBitmap(photo);
				}
			}
			break;
		}
	}

	
	/**
	 * 判断 用户是否安装SD卡
	 * 
	 * @return
	 */
	private boolean hasSdcard() {
		// True only when the external storage state string equals MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	private void sendHttp() {
		// Keys are the server's field names. HashMap accepts null values, so any field not yet set
		// is passed on as null.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		maps.put("name", name);// 姓名
		maps.put("sex", sex);// 性别
		maps.put("birthday", birthday);// 出生日期
		maps.put("phone", phonenum);// 手机号
		maps.put("time", time);// 就读时间
		maps.put("collegeid", school_id);// 学校id
		maps.put("major", major);// 专业名称
		maps.put("education", education);// 学历
		maps.put("college", school);// 学校名称
		maps.put("card", idcard_userid);// 学号
		maps.put("number", idcard_number);// 身份证号
		if(photo == null){
			maps.put("certificate", "");
		}else{
			maps.put("certificate", bitmapToString(photo));// 证明材料
		}
		RequestParams params = myRequest.MyRequestParams(mContext, maps,"1");
		// The loading dialog shown here is dismissed in both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		// Sets the response cache expiry for this HttpUtils instance to 5 × 1000 ms, or five
		// seconds.
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Teamsetinfo,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						// The body goes through sideTrim with "\0" before JSON parsing.
						String json = myRequest.sideTrim(responseInfo.result,
								"\0");
						try {
							infoEnterData one = JsonUtil.getJsonUtil(json,
									mContext);
							String code = one.getCode();
							String message = one.getMessage();
							one.getData();
							// An empty code or "315" leaves the screen as it is, and every other
							// code shows the server's message. A parse failure is only printed.
							if (TextUtils.isEmpty(code)) {

							} else if ("315".equals(code)) {
								
							} else {
								ToastUtil.showShortToast(mContext, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed request only hides the loading dialog; no message is shown.
						DialogView.getInstance().dismiss();
					}
				});
	}



	/**
	 * 选择出生日期（年-月-日）
	 * 
	 * @param activity
	 * @param csrq
	 * @param sj
	 * @param mText_csrq
	 */
	public static void getDate(Activity activity, String csrq, String sj,
			final TextView mText_csrq) {

		// The screen's pixel width and height are measured and passed to the dialog.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// Only the first three entries of each five-element array are passed to the dialog.
		int[] csrqarr = getYMDArray(csrq, "-");
		int[] sjarr = getYMDArray(sj, ":");
		GraduationDialog leaveDialog = new GraduationDialog(activity,
				new GraduationDialog.PriorityListener() {
					@Override
					public void refreshPriorityUI(String year, String month,
							String day) {
						// Year, month and day are joined exactly as the dialog supplies them; no
						// padding is added here.
						mText_csrq.setText(year + "-" + month + "-" + day);
					}
				}, csrqarr[0], csrqarr[1], csrqarr[2], sjarr[0], sjarr[1],
				sjarr[2], width, height, "选择时间");
		Window window = leaveDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		leaveDialog.setCancelable(true);
		leaveDialog.show();
	}

	/**
	 * 选择就读时间（年-月）
	 * 
	 * @param activity
	 * @param csrq
	 * @param sj
	 * @param mText_csrq
	 */
	public static void geSstudyTime(Activity activity, String csrq, String sj,
			final TextView mText_csrq) {

		// Uses the same setup as getDate, but this dialog's listener gets only year and month.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		int[] csrqarr = getYMDArray(csrq, "-");
		int[] sjarr = getYMDArray(sj, ":");
		StudyTimeDialog leaveDialog = new StudyTimeDialog(activity,
				new StudyTimeDialog.StudyTimeListener() {
					@Override
					public void refreshPriorityUI(String year, String month) {
						mText_csrq.setText(year + "-" + month);
					}
				}, csrqarr[0], csrqarr[1], csrqarr[2], sjarr[0], sjarr[1],
				sjarr[2], width, height, "选择时间");
		Window window = leaveDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		leaveDialog.setCancelable(true);
		leaveDialog.show();
	}

	/**
	 * 时间转数组
	 * 
	 * @param datetime
	 * @return
	 */
	public static int[] getYMDArray(String datetime, String splite) {
		// Always returns five ints, with zeros where the input has fewer parts; null or empty
		// input gives all zeros. The separator is a String.split regex, which is literal for "-"
		// and ":". More than five parts throws ArrayIndexOutOfBoundsException, and a non-numeric
		// part throws NumberFormatException.
		int[] date = new int[5];
		if (datetime == null || datetime.length() <= 0)
			return date;

		int i = 0;
		String[] dates = datetime.split(splite);
		for (String temp : dates) {
			date[i] = Integer.valueOf(temp);
			i++;
		}
		return date;
	}

	private void education() {
		// Each item sets both the label and the education field. Submit checks the field, so the
		// label alone does not count as a choice.
		new ActionSheetDialog(mContext)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("专科", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								ip_tv_education.setText("专科");
								education = "专科";
							}
						})
				.addSheetItem("本科", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								ip_tv_education.setText("本科");
								education = "本科";
							}
						})
				.addSheetItem("硕士", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								ip_tv_education.setText("硕士");
								education = "硕士";
							}
						})
				.addSheetItem("博士", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								ip_tv_education.setText("博士");
								education = "博士";
							}
						}).show();
	}
	/**
	 * 把bitmap转换成String
	 * 
	 * @param bm
	 * @return
	 */
	public static String bitmapToString(Bitmap bm) {
		// Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which breaks the output
		// into lines.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		return Base64.encodeToString(b, Base64.DEFAULT);
	}
	@Override
	protected void initViews() {
		super.initViews();
		// With no tap on either tab, submit sends "0".
		sex = "0";
		IP_btnNext = (Button) findViewById(R.id.IP_btnNext);

		at_tv_man = (TextView) findViewById(R.id.at_tv_man);
		at_tv_woman = (TextView) findViewById(R.id.at_tv_woman);
		ip_tv_birthday = (TextView) findViewById(R.id.ip_tv_birthday);
		ip_tv_school = (TextView) findViewById(R.id.ip_tv_school);
		ip_tv_time = (TextView) findViewById(R.id.ip_tv_time);
		ip_tv_education = (TextView) findViewById(R.id.ip_tv_education);
		ip_ed_name = (EditText) findViewById(R.id.ip_ed_name);
		ip_ed_phonenum = (EditText) findViewById(R.id.ip_ed_phonenum);
		ip_ed_major = (EditText) findViewById(R.id.ip_ed_major);
		ip_ed_IDcard_number = (EditText) findViewById(R.id.ip_ed_IDcard_number);
		ip_ed_IDcard_userID = (EditText) findViewById(R.id.ip_ed_IDcard_userID);
		ip_ll_birthday = (LinearLayout) findViewById(R.id.ip_ll_birthday);
		ip_ll_school = (LinearLayout) findViewById(R.id.ip_ll_school);
		ip_ll_time = (LinearLayout) findViewById(R.id.ip_ll_time);
		ip_ll_education = (LinearLayout) findViewById(R.id.ip_ll_education);
		IP_at_tv_man = (LinearLayout) findViewById(R.id.IP_at_tv_man);
		IP_at_tv_woman = (LinearLayout) findViewById(R.id.IP_at_tv_woman);
		IMP_imgLogo = (ImageView) findViewById(R.id.IMP_imgLogo);
		// STATE comes from the "button" extra; values other than "1" and "2", or none, keep the
		// layout's button text.
		if ("1".equals(STATE)) {
			IP_btnNext.setText(R.string.btn_submit);
		}else if("2".equals(STATE)) {
			IP_btnNext.setText(R.string.nextstep);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.Improve_personal_information);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// onClick dispatches on view id, so every view registered here needs a matching case there
		// or its taps do nothing.
		IP_btnNext.setOnClickListener(this);
		ip_ll_birthday.setOnClickListener(this);
		ip_ll_school.setOnClickListener(this);
		ip_ll_time.setOnClickListener(this);
		ip_ll_education.setOnClickListener(this);
		IP_at_tv_man.setOnClickListener(this);
		IP_at_tv_woman.setOnClickListener(this);
		// The logo container is not kept in a field; its click reaches the IP_rela_logo case,
		// which creates a CameraPop anchored on it.
		findViewById(R.id.IP_rela_logo).setOnClickListener(this);

	}

}
