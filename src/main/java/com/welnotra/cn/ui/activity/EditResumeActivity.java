package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.welnotra.cn.camera.MyFileUtils;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.dialog.ActionSheetDialog;
import com.welnotra.cn.ui.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.welnotra.cn.ui.dialog.ActionSheetDialog.SheetItemColor;
import com.welnotra.cn.ui.dialog.GraduationDialog;
import com.welnotra.cn.ui.dialog.StudyTimeDialog;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 修改简历
 *
 */
public class EditResumeActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	/** 拍照回调 */
	protected static final int CAMERA = 102;
	/** 相册回调 */
	protected static final int PICTURE = 101;
	


	private ImageView af_iv_logo;
	private LinearLayout ll_popup;
	private PopupWindow pop;

	private TextView ED_tv_man;
	private TextView ED_tv_woman;
	private TextView ED_tv_league_member;
	private TextView ED_tv_party_member;
	private TextView ED_tv_birthday;
	private TextView ED_tv_time;
	private TextView ED_tv_education;
	private TextView ER_tv_college;
	private LinearLayout ED_LinearMan;
	private LinearLayout ED_LinearFemale;
	private LinearLayout ED_LinearLeague_member;
	private LinearLayout ED_LinearParty_member;
	private LinearLayout ER_LinBirthday;
	private LinearLayout ER_LinDate;
	private LinearLayout ER_LinEducation;
	private LinearLayout ER_LinSubmit;
	private LinearLayout ER_linCollege;//学校
	private EditText ER_edName,ER_edPlace_of_origin,ER_edEml_malbox,ER_edPhone,ER_edMajor,ER_edCity,ER_edPosname,ER_edExperience,ER_edOidposname,ER_edGrade_point,ER_edSchool_honor,ER_edSociology_honor,ER_edLanguage_type,ER_edLanguage_level,ER_edCampus_activity_experience,ER_edJob_post,ER_edActivity_content,ER_edActivity_experience;
	private TextView ER_edDese,ER_edSalary,ER_edState;
	String str_name,str_sex,str_birthday,str_phone,str_college,str_date,str_major,str_education,str_type,str_posname,strER_edSchool_honor,strER_edSociology_honor,strER_edLanguage_type,strER_edLanguage_level,str_experience,str_salary,strER_edState,str_oldposname,str_company,stractivity_experience,strJob_post,strActivity_content,strActivity_experience,strPlace_of_origin,strEml_malbox,strER_edGrade_point,str_city,str_desc;
	private String politics = "1"; // 政治面貌
	private boolean isCreate;
	private String rid;

	private String filePath = "";
	private BitmapUtils bitmapUtils;
	String school_id;//学校id
	String school_name;//学校名称

	private long atime,btime,ctime;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_edit_resume);
		mContext=this;
		bitmapUtils = new BitmapUtils(mContext);
		str_type = getIntent().getExtras().getString("type");
		str_sex="0";
		
	}
	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.Please_edit_resume);
		EditResume1();
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.af_rela_logo:
			initPhotoView();
			break;
		case R.id.parent:
			pop.dismiss();
			ll_popup.clearAnimation();
			break;
		case R.id.item_popupwindows_camera:
			pop.dismiss();
			ll_popup.clearAnimation();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(camera, CAMERA);
			break;
		case R.id.item_popupwindows_Photo:
			pop.dismiss();
			ll_popup.clearAnimation();
			Intent getAlbum;
			boolean isKitKatO=Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
			if (isKitKatO) {
				getAlbum = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			} else {
				getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
			}
			getAlbum.setType("image/*");
			startActivityForResult(getAlbum, PICTURE);
			break;
		case R.id.item_popupwindows_cancel:
			pop.dismiss();
			ll_popup.clearAnimation();
			break;
		case R.id.ED_LinearMan:
			ED_tv_man.setBackgroundResource(R.drawable.rounded_liftblue);
			ED_tv_man.setTextColor(getResources().getColor(R.color.white));
			ED_tv_woman.setBackgroundResource(R.drawable.rounded_rightweigh);
			ED_tv_woman.setTextColor(getResources().getColor(R.color.textblack));
			str_sex="0";
			break;
		case R.id.ED_LinearFemale:
			ED_tv_man.setBackgroundResource(R.drawable.rounded_liftweigh);
			ED_tv_man.setTextColor(getResources().getColor(R.color.textblack));
			ED_tv_woman.setBackgroundResource(R.drawable.rounded_rightblue);
			ED_tv_woman.setTextColor(getResources().getColor(R.color.white));
			str_sex="1";
			break;
			
		case R.id.ER_LinBirthday:// 出生日期
			getDate(this,"1990-01-01","00:00",ED_tv_birthday);
			break;
		case R.id.ED_LinearLeague_member:// 政治面貌
			ED_tv_league_member.setBackgroundResource(R.drawable.rounded_liftblue);
			ED_tv_league_member.setTextColor(getResources().getColor(R.color.white));
			ED_tv_party_member.setBackgroundResource(R.drawable.rounded_rightweigh);
			ED_tv_party_member.setTextColor(getResources().getColor(R.color.textblack));
			politics = "1";
			break;
		case R.id.ED_LinearParty_member:
			ED_tv_league_member.setBackgroundResource(R.drawable.rounded_liftweigh);
			ED_tv_league_member.setTextColor(getResources().getColor(R.color.textblack));
			ED_tv_party_member.setBackgroundResource(R.drawable.rounded_rightblue);
			ED_tv_party_member.setTextColor(getResources().getColor(R.color.white));
			politics = "2";
			break;
		case R.id.ER_linCollege://学校
			Intent io = new Intent(this, SearchSchActivity.class);
			startActivityForResult(io, 0);
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.ER_LinDate:// 学习时间
			geSstudyTime(this,"2010-01-01","00:00",ED_tv_time);
			break;
		case R.id.ER_LinEducation:// 学历
			education();
			break;
		case R.id.lineat_ER_edSalary:// 工作性质
			states();
			break;
		case R.id.LinER_edDese:// 工作起始时间
			SimpleDateFormat startday3 = new SimpleDateFormat("yyyy-MM");
			String date3 = startday3.format(new Date());
			SimpleDateFormat startmin3 = new SimpleDateFormat("HH:mm");
			String min3 = startmin3.format(new Date());
			geSstudyTime(this,date3,min3,ER_edDese);
			break;
		case R.id.ER_LinSubmit:
			getText();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String time = sdf.format(new Date()).replace("-", "");
			atime=Long.valueOf(time);
			String time1=str_birthday.replace("-", "");
			if(!TextUtils.isEmpty(time1)){
				btime=Long.valueOf(time1);
			}
			String time2=str_date.replace("-", "");
			if(!TextUtils.isEmpty(time2)){
				ctime=Long.valueOf(time2);
			}
		   	
			if (TextUtils.isEmpty(str_name)) {
				toast("姓名不能为空");
			}else if(!PhoneUtils.istextnickValid(str_name)){
				toast("姓名不能有非法字符");
			} else if (TextUtils.isEmpty(str_birthday)) {
				toast("出生日期不能为空");
			} else if (atime < btime) {
				toast("出生日期不能大于当前时间");
			} else if (!PhoneUtils.isMobileNo(str_phone)) {
				toast("电话格式有误");
			} else if (TextUtils.isEmpty(str_college)) {
				toast("学校不能为空");
			} else if (TextUtils.isEmpty(str_date)) {
				toast("就读时间不能为空");
			} else if (ctime < btime / 100) {
				toast("就读时间不能早于出生时间");
			} else if (TextUtils.isEmpty(str_major)) {
				toast("就读专业不能为空");
		    } else if (TextUtils.isEmpty(str_education)) {
				toast("学历不能为空");
			} else if (isCreate) {
				EditResume2(AppConfig.APP_WebEditinfo);
			} else {
				EditResume2(AppConfig.APP_WebInfo);
			}
			break;
		default:
			break;
		}

	}
	// 获得返回的信息
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 学校
		if (requestCode == 0 && data != null) {
			school_id = data.getStringExtra("sch_id");
			Share.putString(mContext, "school_id", school_id);
			school_name = data.getStringExtra("sch_name");
			ER_tv_college.setText(school_name);

		}
		// 相机
		if (requestCode == CAMERA && data != null) {
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
				String fileName = DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA))
						+ ".jpg";// 照片命名
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				
				if (bitmap != null) {
					af_iv_logo.setImageBitmap(bitmap);
					filePath=MyFileUtils.setPicToView(bitmap);
				}
			}
		} 
		// 相册
		else if (requestCode == PICTURE && data != null) {
			Uri selectedImage = data.getData();
			if(selectedImage.toString().contains("file://")){
				filePath = selectedImage.toString().replace("file://", "");
			}else{
			String path = com.welnotra.cn.utils.BitmapUtils.galleryPath(this, selectedImage);
			if (path != null) {
				filePath = path;
			}}
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			af_iv_logo.setImageBitmap(bitmap);
		}
	}
	/**
	 * 获取简历
	 */
	private void EditResume1() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		maps.put("type", str_type);
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_WebResume, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String result = myRequest.sideTrim(responseInfo.result,
								"\u0000");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									result, mContext);
							String code = enterData.getCode();
							enterData.getMessage();
							String message = enterData.getData();
							if (!TextUtils.isEmpty(code)) {// code有值
								if ("508".equals(code)) {// 简历已存
									if (!TextUtils.isEmpty(message)) {// data
										JSONObject json = new JSONObject(message);
										rid = json.optString("rid");
										str_sex = json.optString("sex");
										politics = json.optString("politics");
										json.optString("public");
										json.optString("type");
										ER_edName.setText(json.optString("name"));
										ED_tv_birthday.setText(json.optString("birthday"));
										ER_edPhone.setText(json.optString("phone"));
										ER_tv_college.setText(json.optString("college"));
										ED_tv_time.setText(json.optString("date"));
										ER_edMajor.setText(json.optString("major"));
										ED_tv_education.setText(json.optString("education"));
										ER_edCity.setText(json.optString("posname"));
										ER_edDese.setText(json.optString("time"));
										ER_edOidposname.setText(json.optString("study"));
										ER_edExperience.setText(json.optString("content"));
										ER_edState.setText(json.optString("post"));
										ER_edSalary.setText(json.optString("nature"));
										ER_edPosname.setText(
												json.optString("company"));
										ER_edActivity_experience.setText(
												json.optString("activetips"));
										ER_edActivity_content.setText(
												json.optString("active"));
										ER_edJob_post.setText(
												json.optString("composition"));
										ER_edCampus_activity_experience.setText(
												json.optString("community"));
										ER_edLanguage_level
												.setText(json.optString("level"));
										ER_edLanguage_type
												.setText(json.optString("language"));
										ER_edSociology_honor
												.setText(json.optString("sochonor"));
										ER_edSchool_honor
												.setText(json.optString("collhonor"));
										ER_edGrade_point.setText(
												json.optString("point"));
										ER_edEml_malbox
												.setText(json.optString("email"));
										ER_edPlace_of_origin.setText(
												json.optString("native"));
										if("0".equals(json.optString("sex"))){
											ED_tv_man.setBackgroundResource(R.drawable.rounded_liftblue);
											ED_tv_man.setTextColor(getResources().getColor(R.color.white));
											ED_tv_woman.setBackgroundResource(R.drawable.rounded_rightweigh);
											ED_tv_woman.setTextColor(getResources().getColor(R.color.textblack));
										}else if("1".equals(json.optString("sex"))){
											ED_tv_man.setBackgroundResource(R.drawable.rounded_liftweigh);
											ED_tv_man.setTextColor(getResources().getColor(R.color.textblack));
											ED_tv_woman.setBackgroundResource(R.drawable.rounded_rightblue);
											ED_tv_woman.setTextColor(getResources().getColor(R.color.white));
										}

										if (!TextUtils.isEmpty(json.optString("credentials"))) {// 图像
											bitmapUtils.display(af_iv_logo, json.optString("credentials"));
										}
										if ("1".equals(json.optString("politics"))) {
											ED_tv_league_member.setBackgroundResource(R.drawable.rounded_liftblue);
											ED_tv_league_member.setTextColor(getResources().getColor(R.color.white));
											ED_tv_party_member.setBackgroundResource(R.drawable.rounded_rightweigh);
											ED_tv_party_member.setTextColor(getResources().getColor(R.color.textblack));
										} else if ("2".equals(json.optString("politics"))) {
											ED_tv_league_member.setBackgroundResource(R.drawable.rounded_liftweigh);
											ED_tv_league_member.setTextColor(getResources().getColor(R.color.textblack));
											ED_tv_party_member.setBackgroundResource(R.drawable.rounded_rightblue);
											ED_tv_party_member.setTextColor(getResources().getColor(R.color.white));
										}
									}
									isCreate = true;
								} else if ("-508".equals(code)) {// 简历未存
									isCreate = false;
								}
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
	 * 提交简历
	 */
	private void EditResume2(String APPURL) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		if(TextUtils.isEmpty(rid)){
		maps.put("rid","");	
		}else{
		maps.put("rid",rid);
		}
		maps.put("type",str_type);
		maps.put("name", str_name);
		maps.put("sex", str_sex);
		maps.put("public","1");
		maps.put("birthday", str_birthday);
		maps.put("phone", str_phone);
		maps.put("politics", politics);
		maps.put("native", strPlace_of_origin);
		maps.put("email", strEml_malbox);
		maps.put("school", Share.getString(mContext, "school_id"));
		maps.put("college", str_college);
		maps.put("date", str_date);
		maps.put("major", str_major);
		maps.put("point", strER_edGrade_point);
		maps.put("education", str_education);
		if(TextUtils.isEmpty(filePath)){
		maps.put("credentials","");	
		}else{
		maps.put("credentials",filePath);
		}
		maps.put("posname",str_city);
		maps.put("collhonor", strER_edSchool_honor);
		maps.put("sochonor",strER_edSociology_honor);
		maps.put("language", strER_edLanguage_type);
		maps.put("level", strER_edLanguage_level);
		maps.put("community", stractivity_experience);
		maps.put("composition",strJob_post);
		maps.put("active", strActivity_content);
		maps.put("activetips", strActivity_experience);
		maps.put("company", str_posname);
		maps.put("nature", str_salary);
		maps.put("post", strER_edState);
		maps.put("time", str_company);
		maps.put("content", str_experience);
		maps.put("study", str_oldposname);
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		if (!TextUtils.isEmpty(filePath))
		params.addBodyParameter("credentials", new File(filePath), "image/png");
		DialogView.getInstance().dialogshow(EditResumeActivity.this);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, APPURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String result = myRequest.sideTrim(responseInfo.result, "\u0000");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(result,mContext);
							String code = enterData.getCode();
							String code1= enterData.getMessage();
							enterData.getData();
							if (!TextUtils.isEmpty(code)) {// code有值
								if ("505".equals(code)) {// 编辑成功
									toast(code1);
									finish();
								} else if ("-505".equals(code)) {// 编辑不成功
									toast(code1);
								} else if ("507".equals(code)) {// 上传成功
									toast(code1);
									finish();
								} else if ("-507".equals(code)) {
									toast("简历未做修改");
                                  }
							}
							} catch (JSONException e) {
							e.printStackTrace();
							DialogView.getInstance().dismiss();
						}
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
					}
				});
	}

    //选择时间的方法
	@SuppressWarnings("deprecation")
	public static void getDate(final Activity activity,String date_tv,String time_tv,final TextView mText_csrq) {
		final TextView m_text=mText_csrq;
		
		DisplayMetrics dm = new DisplayMetrics();   
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int width = dm.widthPixels;//得到屏幕的宽度
		int height = dm.heightPixels;//得到屏幕的高度
		
		int[] date = getYMDArray(date_tv,"-");
		int[] time = getYMDArray(time_tv,":");
		
		final GraduationDialog leaveDialog = new GraduationDialog(activity,new GraduationDialog.PriorityListener() {
			@Override
			public void refreshPriorityUI(String year, String month, String day) {
				m_text.setText(new StringBuilder().append(year).append("-")
						.append(month).append("-").append(day));
			}
		},date[0],date[1],date[2],time[0],time[1],time[2],width,height,"选择时间");
		
		Window window = leaveDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); 
		window.setWindowAnimations(R.style.dialogstyle);
		leaveDialog.setCancelable(true);
		leaveDialog.show();
	}
	//选择就读时间
	private void geSstudyTime(final Activity activity,String date_tv,String time_tv,final TextView mText_csrq) {
		final TextView m_text=mText_csrq;
		
		DisplayMetrics dm = new DisplayMetrics();   
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int width = dm.widthPixels;//得到屏幕的宽度
		int height = dm.heightPixels;//得到屏幕的高度
		
		int[] date = getYMDArray(date_tv,"-");
		int[] time = getYMDArray(time_tv,":");
		
		final StudyTimeDialog leaveDialog = new StudyTimeDialog(activity,new StudyTimeDialog.StudyTimeListener() {
			@Override
			public void refreshPriorityUI(String year, String month) {
				m_text.setText(new StringBuilder().append(year).append("-")
						.append(month));
			}
			
		},date[0],date[1],date[2],time[0],time[1],time[2],width,height,"选择时间");
		
		Window window = leaveDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); 
		window.setWindowAnimations(R.style.dialogstyle);
		leaveDialog.setCancelable(true);
		leaveDialog.show();
	}
	
	/**
	 * 获取年月日以及时间分割后的String数组 
	 * @param datetime
	 * @param splite 分隔符
	 * @return
	 */
	public static int[] getYMDArray(String datetime,String splite){
		int[] date = new int[5];
		if (datetime!=null && datetime.length()>0) {
			String[] dates = datetime.split(splite);
			int position = 0;
			for(String temp : dates){
			    date[position] = Integer.valueOf(temp);
			    position++;
			}
		}
		return date;
	}
	//选择学历
	private void education() {
		new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("专科", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						ED_tv_education.setText("专科");
					}

				}).addSheetItem("本科", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						ED_tv_education.setText("本科");
					}
				}).addSheetItem("硕士", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						ED_tv_education.setText("硕士");
					}
				}).addSheetItem("博士", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						ED_tv_education.setText("博士");
					}
				}).show();
	}
	//选择全职兼职
	private void states() {
		new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("兼职", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						ER_edSalary.setText("兼职");
					}
				}).addSheetItem("全职", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						ER_edSalary.setText("全职");
					}
				}).show();
	}

	@Override
	protected void initViews() {
		super.initViews();
		ER_edName=(EditText) findViewById(R.id.ER_edName);
		ER_edPlace_of_origin=(EditText) findViewById(R.id.ER_edPlace_of_origin);
		ER_edEml_malbox=(EditText) findViewById(R.id.ER_edEml_malbox);
		ER_edPhone=(EditText) findViewById(R.id.ER_edPhone);
		ER_edMajor=(EditText) findViewById(R.id.ER_edMajor);
		ER_edCity=(EditText) findViewById(R.id.ER_edJob_search_intention);
		ER_edPosname=(EditText) findViewById(R.id.ER_edWork_unit);
		ER_edSalary=(TextView) findViewById(R.id.ER_edWorking_property);
		ER_edState=(TextView) findViewById(R.id.ER_edWorking_property1);
		ER_edExperience=(EditText) findViewById(R.id.ER_edWorking_content);
		ER_edOidposname=(EditText) findViewById(R.id.ER_edworking_Work_experience);
		ER_edDese=(TextView) findViewById(R.id.ER_edDese);
		ER_edGrade_point=(EditText) findViewById(R.id.ER_edGrade_point);
		ER_edSchool_honor=(EditText) findViewById(R.id.ER_edSchool_honor);
		ER_edSociology_honor=(EditText) findViewById(R.id.ER_edSociology_honor);
		ER_edLanguage_type=(EditText) findViewById(R.id.ER_edLanguage_type);
		ER_edLanguage_level=(EditText) findViewById(R.id.ER_edLanguage_level);
		ER_edCampus_activity_experience=(EditText) findViewById(R.id.ER_edCampus_activity_experience);
		ER_edJob_post=(EditText) findViewById(R.id.ER_edJob_post);
		ER_edActivity_content=(EditText) findViewById(R.id.ER_edActivity_content);
		ER_edActivity_experience=(EditText) findViewById(R.id.ER_edActivity_experience);
		ED_tv_man = (TextView) findViewById(R.id.ED_tv_man);
		ED_tv_woman = (TextView) findViewById(R.id.ED_tv_woman);
		ED_tv_league_member = (TextView) findViewById(R.id.ED_tv_league_member);
		ED_tv_party_member = (TextView) findViewById(R.id.ED_tv_party_member);
		ED_tv_birthday = (TextView) findViewById(R.id.ED_tv_birthday);
		ED_tv_time = (TextView) findViewById(R.id.ED_tv_time);
		ED_tv_education = (TextView) findViewById(R.id.ED_tv_education);
		ER_tv_college = (TextView) findViewById(R.id.ER_tv_college);
		ED_LinearMan = (LinearLayout) findViewById(R.id.ED_LinearMan);
		ED_LinearFemale = (LinearLayout) findViewById(R.id.ED_LinearFemale);
		ED_LinearLeague_member = (LinearLayout) findViewById(R.id.ED_LinearLeague_member);
		ED_LinearParty_member = (LinearLayout) findViewById(R.id.ED_LinearParty_member);
		ER_LinBirthday = (LinearLayout) findViewById(R.id.ER_LinBirthday);
		ER_LinDate = (LinearLayout) findViewById(R.id.ER_LinDate);
		ER_LinEducation = (LinearLayout) findViewById(R.id.ER_LinEducation);
		ER_LinSubmit = (LinearLayout) findViewById(R.id.ER_LinSubmit);
		ER_linCollege = (LinearLayout) findViewById(R.id.ER_linCollege);
		af_iv_logo = (ImageView) findViewById(R.id.af_iv_logo);
		
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		ED_LinearMan.setOnClickListener(this);
		ED_LinearFemale.setOnClickListener(this);
		ED_LinearLeague_member.setOnClickListener(this);
		ED_LinearParty_member.setOnClickListener(this);
		ER_LinBirthday.setOnClickListener(this);
		ER_LinDate.setOnClickListener(this);
		ER_LinEducation.setOnClickListener(this);
		ER_LinSubmit.setOnClickListener(this);
		ER_linCollege.setOnClickListener(this);
		findViewById(R.id.LinER_edDese).setOnClickListener(this);
		findViewById(R.id.af_rela_logo).setOnClickListener(this);
		findViewById(R.id.lineat_ER_edSalary).setOnClickListener(this);
				

	}

	private void getText() {
        str_name = ER_edName.getText().toString().trim();
        strPlace_of_origin = ER_edPlace_of_origin.getText().toString().trim();
        strEml_malbox = ER_edEml_malbox.getText().toString().trim();
        strER_edGrade_point = ER_edGrade_point.getText().toString().trim();
		str_phone = ER_edPhone.getText().toString().trim();
		str_major = ER_edMajor.getText().toString().trim();
		str_city = ER_edCity.getText().toString().trim();
        strER_edSchool_honor = ER_edSchool_honor.getText().toString().trim();
        strER_edSociology_honor = ER_edSociology_honor.getText().toString().trim();
        strER_edLanguage_type = ER_edLanguage_type.getText().toString().trim();
        strER_edLanguage_level = ER_edLanguage_level.getText().toString().trim();
        str_posname = ER_edPosname.getText().toString().trim();
        str_salary = ER_edSalary.getText().toString().trim();
        strER_edState = ER_edState.getText().toString().trim();
        str_company = ER_edDese.getText().toString().trim();
        stractivity_experience = ER_edCampus_activity_experience.getText().toString().trim();
        strJob_post = ER_edJob_post.getText().toString().trim();
        strActivity_content = ER_edActivity_content.getText().toString().trim();
        strActivity_experience = ER_edActivity_experience.getText().toString().trim();
        str_experience = ER_edExperience.getText().toString().trim();
        str_oldposname = ER_edOidposname.getText().toString().trim();
        str_college = ER_tv_college.getText().toString().trim();
		str_birthday = ED_tv_birthday.getText().toString().trim();
		str_date = ED_tv_time.getText().toString().trim();
		str_education=ED_tv_education.getText().toString().trim();
	}

	/**
	 * 选择图片：拍照或相册
	 */
	private void initPhotoView() {

		new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(camera, CAMERA);
					}
				}).addSheetItem("相册", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent getAlbum;
						boolean isKitKatO=Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
						if (isKitKatO) {
							getAlbum = new Intent(Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						} else {
							getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
						}
						getAlbum.setType("image/*");
						startActivityForResult(getAlbum, PICTURE);
					}
				}).show();

	}

}
