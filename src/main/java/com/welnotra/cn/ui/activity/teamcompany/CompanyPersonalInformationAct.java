/*
 * Shows a profile form filled from values stored through Share, and sends each edit to the server
 * as soon as it is made, one key per request, through ModifiedNickName. Pickers and editors are
 * started with startActivityForResult, and onActivityResult routes each result by request code
 * into either a field update, a server call or an image upload. The photo grid is drawn from the
 * static list Bimp.tempSelectBitmap, which this class shares with the album and gallery screens.
 * memberInfo rebuilds that list and listphotos from the server, and employeesdata uploads single
 * images, calling memberInfo again after the response for the last index. initData uses the views
 * found by initViews and the adapter created by initPhotoView, so those views must be set before
 * initData runs.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.employeesBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.camera.select.camera.AlbumActivity;
import com.welnotra.cn.camera.select.camera.Bimp;
import com.welnotra.cn.camera.select.camera.GalleryActivity;
import com.welnotra.cn.camera.select.camera.ImageItem;
import com.welnotra.cn.camera.select.camera.PublicWay;
import com.welnotra.cn.camera.select.camera.adapter.GridAdapter;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.InputNickName;
import com.welnotra.cn.ui.activity.SearchSchActivity;
import com.welnotra.cn.ui.dialog.ActionSheetDialog;
import com.welnotra.cn.ui.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.welnotra.cn.ui.dialog.GraduationDialog;
import com.welnotra.cn.ui.dialog.StudyTimeDialog;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业资料
 */
public class CompanyPersonalInformationAct extends BaseActivity implements OnClickListener{
	/**
	 * The two gender toggles. Selecting one gives it the blue background and white text and gives
	 * the other the grey background and black text.
	 */
	private TextView tvMan;
	private TextView tvWoman;
	private TextView tvBrithday;
	private TextView tvSchoolName;
	private TextView tvstrEducation;
	private TextView tvTime;
	private TextView edName;
	private TextView CPI_ed_major;
	/**
	 * Photos received from the server, in the same order as the entries memberInfo puts in
	 * Bimp.tempSelectBitmap. The grid click handler uses this list to rebuild the selection before
	 * it opens the gallery.
	 */
	private List<employeesBean.photo> listphotos;
	private EditText cPI_ed_Please_enter_text;
	/**
	 * Request code for the free-text editor. Its result only fills cPI_ed_Please_enter_text and is
	 * not sent to the server.
	 */
	private static final int TEXTNICHENG= 2;
	/**
	 * Request code for the name editor. Its result is saved to Share and sent as the "name" key.
	 */
	public static final int NICHENG=0;
	/**
	 * Request code for the major editor. Its result is saved to Share and shown, but is not sent
	 * to the server.
	 */
	public static final int MAJOR=200;
	// 显示数据
	private String strSex,strBirthday;
	private String strEducation,strExperience,strTime,strName;
	/**
	 * Set from the SearchSchActivity result under request code 100. The id is sent to the server
	 * and the name is shown.
	 */
	private String sch_id,sch_name; //学院名字，学院id
	private String strSchoolName;
	/**
	 * Path of the last image taken or picked. Set by the camera branch, the PICTURE branch and
	 * photo().
	 */
	private String filePath;
	/* 拍照 */
	private static final int TAKE_PICTURE = 404;
	/**
	 * Request code for AlbumActivity. A RESULT_OK reply uploads every local file in the current
	 * selection.
	 */
	private static final int REQUEST_PHOTO = 505;
	private BitmapUtils bitmapUtils;
	/**
	 * Request code for the popup's camera button. The result carries a small bitmap in the "data"
	 * extra, and the camera branch of onActivityResult writes it to a file.
	 */
	protected static final int CAMERA = 22;
	/**
	 * Request code whose result is a content Uri that the PICTURE branch resolves to a file path.
	 */
	protected static final int PICTURE= 33;
	/**
	 * Request code for GalleryActivity. A result code of 301 makes the activity reload the photos
	 * from the server.
	 */
	protected static final int REQUEST_SECLETPHOTO = 44;
	
	/**
	 * Inner panel of the photo popup. It is animated each time the popup opens, and its animation
	 * is cleared each time the popup closes.
	 */
	private LinearLayout ll_popup;
	/**
	 * Full-screen chooser (camera, album, cancel), built once in initPhotoView and reused for
	 * every tap on the add cell.
	 */
	private PopupWindow pop;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	private int connectTimeout;
	
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_company_personal_information);
		// Default sex until a toggle is tapped. initData does not change this field, even when the
		// stored sex is "1".
		strSex="0";
		
	}
	
	
	

	@Override
	public void onClick(View v) {
		// Ids without a case here do nothing on click. CPI_btnNext is one of them, although
		// initListeners registers it.
		switch (v.getId()) {
		case R.id.CPI_ed_name:
			// The current text is handed to the editor as "nick", and the edited value comes back
			// under NICHENG.
			String nick = edName.getText().toString().trim();
			Intent intent0 = new Intent(this, InputNickName.class);
			intent0.putExtra("nick", nick);
			startActivityForResult(intent0, NICHENG);
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.CPI_at_tv_man:
			tvMan.setBackgroundResource(R.drawable.rounded_liftblue);
			tvMan.setTextColor(getResources().getColor(R.color.white));
			tvWoman.setBackgroundResource(R.drawable.rounded_rightweigh);
			tvWoman.setTextColor(getResources().getColor(R.color.textblack));
			// Sent at once as the "sex" key. ModifiedNickName writes it to Share only if the
			// server answers with code 132.
			strSex = "0";
			ModifiedNickName("sex", strSex);
			break;

		case R.id.CPI_at_tv_woman:
			tvMan.setBackgroundResource(R.drawable.rounded_liftweigh);
			tvMan.setTextColor(getResources().getColor(R.color.textblack));
			tvWoman.setBackgroundResource(R.drawable.rounded_rightblue);
			tvWoman.setTextColor(getResources().getColor(R.color.white));
			strSex = "1";
			ModifiedNickName("sex", strSex);
			break;

		case R.id.CPI_ll_birthday:	//点击日期弹出视图		
			// Today's date and the current time seed the dialog. They are split by getYMDArray, so
			// "12:30" becomes {12, 30, 0, 0, 0} and time[2] is always 0.
			SimpleDateFormat startday = new SimpleDateFormat("yyyy-MM-dd");
			String	date = startday.format(new Date());     
			SimpleDateFormat startmin = new SimpleDateFormat("HH:mm");
			String min = startmin.format(new Date());	
			getDate(CompanyPersonalInformationAct.this, date, min,tvBrithday);	
			break;
		case R.id.CPI_ll_school:
			// 点击事件 - 大学
			startActivityForResult(new Intent(this, SearchSchActivity.class), 100);
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;

		case R.id.CPI_ed_major:
			// 点击事件 - 专业
			String major = CPI_ed_major.getText().toString().trim();
			Intent intent01 = new Intent(this, InputNickName.class);
			intent01.putExtra("nick", major);
			// Same editor as for the name, but with type "3" and its own title. The result comes
			// back under MAJOR.
			intent01.putExtra("type",  "3");
			intent01.putExtra("title", "修改专业");
			startActivityForResult(intent01, MAJOR);
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.CPI_ll_time:
			// Seeds the study-time dialog in the same way as the birthday picker above.
			SimpleDateFormat startdays = new SimpleDateFormat("yyyy-MM-dd");
			String	dates = startdays.format(new Date());     
			SimpleDateFormat startmins = new SimpleDateFormat("HH:mm");
			String mins = startmins.format(new Date());	
			geSstudyTime(CompanyPersonalInformationAct.this, dates, mins,tvTime);	
			break;
		case R.id.CPI_ll_education:			
			Education();
			break;
		case R.id.CPI_ed_Please_enter_text:
			String text = cPI_ed_Please_enter_text.getText().toString().trim();
			Intent intent = new Intent(this, InputNickName.class);
			intent.putExtra("nick", text);
			// Type "4" with no title. The edited text comes back under TEXTNICHENG.
			intent.putExtra("type",  "4");
			startActivityForResult(intent, TEXTNICHENG);
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		default:
			break;
		}
	}

	

	@Override
	protected void initViews() {
		super.initViews();
		// These fields are read by initData and onClick, so they must be found before either of
		// those runs.
		tvMan = (TextView) findViewById(R.id.CPI_tv_man);
		tvWoman = (TextView) findViewById(R.id.CPI_tv_woman);
		tvBrithday = (TextView) findViewById(R.id.CPI_tv_birthday);
		tvSchoolName = (TextView) findViewById(R.id.CPI_tv_school);
		tvstrEducation = (TextView) findViewById(R.id.CPI_tv_education);
		tvTime = (TextView) findViewById(R.id.CPI_tv_time);
		edName = (TextView) findViewById(R.id.CPI_ed_name);
		CPI_ed_major = (TextView) findViewById(R.id.CPI_ed_major);
		cPI_ed_Please_enter_text = (EditText) findViewById(R.id.CPI_ed_Please_enter_text);
	}

	@Override
	protected void initData() {
		super.initData();
		// Creates the photo list that memberInfo fills and the grid click handler reads.
		setMSCtitle(R.string.Improve_personal_information);
		listphotos=new ArrayList<employeesBean.photo>();
		
		edName.setText(Share.getString(getApplicationContext(),GloableoKey.UserName));	
		tvBrithday.setText(Share.getString(getApplicationContext(),GloableoKey.UserBirthday));
		tvSchoolName.setText(Share.getString(getApplicationContext(),GloableoKey.UserCollege));
		CPI_ed_major.setText(Share.getString(getApplicationContext(),GloableoKey.UserMajor));
		String Education = Share.getString(getApplicationContext(),GloableoKey.education);
		tvstrEducation.setText(Education);
		tvTime.setText(Share.getString(getApplicationContext(),GloableoKey.attime));	
		// If the stored sex is neither "0" nor "1", both toggles keep the styles set in the
		// layout.
		String sex = Share.getString(getApplicationContext(),GloableoKey.UserSex);	
		if (sex.equals("0")) {
			tvMan.setBackgroundResource(R.drawable.rounded_liftblue);
			tvMan.setTextColor(getResources().getColor(R.color.white));
			tvWoman.setBackgroundResource(R.drawable.rounded_rightweigh);
			tvWoman.setTextColor(getResources().getColor(R.color.textblack));
		} else if(sex.equals("1")){
			tvMan.setBackgroundResource(R.drawable.rounded_liftweigh);
			tvMan.setTextColor(getResources().getColor(R.color.textblack));
			tvWoman.setBackgroundResource(R.drawable.rounded_rightblue);
			tvWoman.setTextColor(getResources().getColor(R.color.white));
		}
		
		
		// Starts the photo request. Its success handler calls adapter.update(), and the adapter is
		// created by initPhotoView on the next line.
		memberInfo();
		
		initPhotoView();
	}
	
	
	
	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.CPI_at_tv_man).setOnClickListener(this);
		findViewById(R.id.CPI_at_tv_woman).setOnClickListener(this);
		findViewById(R.id.CPI_ll_birthday).setOnClickListener(this);
		findViewById(R.id.CPI_ll_school).setOnClickListener(this);
		findViewById(R.id.CPI_ll_time).setOnClickListener(this);
		findViewById(R.id.CPI_ll_education).setOnClickListener(this);	
		findViewById(R.id.CPI_btnNext).setOnClickListener(this);
		edName.setOnClickListener(this);
		CPI_ed_major.setOnClickListener(this);
		cPI_ed_Please_enter_text.setOnClickListener(this);;
	}
	
	
	/*
	 * 得到日期
	 */

	private void getDate(Activity activity , String date_tv,String time_tv, final TextView mText_csrq) {
		// Passes the screen width and height to the dialog, together with the date and time split
		// into ints. The returned year, month and day are shown at once and sent as "birthday".
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int[] date = getYMDArray(date_tv, "-");
		int[] time = getYMDArray(time_tv, ":");
		// 生成一个对话框实例
		GraduationDialog leaveDialog = new GraduationDialog(activity, new GraduationDialog.PriorityListener() {
			// 重写Listener方法
			@Override
			public void refreshPriorityUI(String year, String month, String day) {
				// The text field changes before the server answers. Share is updated only if the
				// server replies with code 132.
				mText_csrq.setText(year + "-" + month + "-" + day);	
				ModifiedNickName("birthday",year + "-" + month + "-" + day);
			}
		}, date[0], date[1], date[2], time[0], time[1], time[2], width, height, "选择时间");

		// 获取访问对话框窗口的访问对象
		Window window = leaveDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		leaveDialog.setCancelable(true);
		leaveDialog.show();

	}
	
	
	/**
	 * Works like getDate, but the dialog returns only a year and a month. Both the shown text and
	 * the "attime" value take the form year-month.
	 */
	private void geSstudyTime(Activity activity , String date_tv,String time_tv, final TextView mText_csrq) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int[] date = getYMDArray(date_tv, "-");
		int[] time = getYMDArray(time_tv, ":");
		// 生成一个对话框实例
		StudyTimeDialog leaveDialog = new StudyTimeDialog(activity, new StudyTimeDialog.StudyTimeListener() {
			// 重写Listener方法
			@Override
			public void refreshPriorityUI(String year,String month) {
				// As with the birthday, the display changes at once, while the stored value waits
				// for code 132.
				mText_csrq.setText(year + "-" + month);	
				ModifiedNickName("attime",year + "-" + month);
			}
		}, date[0], date[1], date[2], time[0], time[1], time[2], width, height, "选择时间");

		// 获取访问对话框窗口的访问对象
		Window window = leaveDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		leaveDialog.setCancelable(true);
		leaveDialog.show();

	}

	


	/**
	 * 获取时间的年月日
	 */
	public static int[] getYMDArray(String datetime, String splite) {
		// Always returns five ints, and slots without a matching part stay 0. A null or empty
		// input gives all zeros. A part that is not a number makes Integer.valueOf throw, and more
		// than five parts overrun the array.
		int date[] = new int[5];
		if (datetime != null && datetime.length() > 0) {
			// split takes a regular expression, and "-" and ":" both match themselves literally
			// here.
			String strings[] = datetime.split(splite);
			int index = 0;
			for (String s : strings) {
				date[index] = Integer.valueOf(s);
				index++;
			}
		}
		return date;
	}
		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode -1 is RESULT_OK. The two image branches run first, then the switch handles
		// the remaining request codes. CAMERA and PICTURE have no case in that switch.
		super.onActivityResult(requestCode, resultCode, data);
		if (CAMERA == requestCode && resultCode == -1 && null != data) {
			String state = Environment.getExternalStorageState();
			// When external storage is not mounted, the method returns before the switch runs.
			// This does not affect the CAMERA result, which has no switch case.
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			// The file name comes from the current time with a 12-hour "hh" field and a .jpg
			// extension.
			String filename = DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA))+ ".jpg";
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			FileOutputStream fos = null;
			File mkDir = new File("/sdcard/pintu/");
			mkDir.mkdirs();
			String fileName = mkDir.getPath()+ filename;
			try {
				 fos = new FileOutputStream(fileName);
			     bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			     
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// These steps are in finally, so they run after the stream is closed whether or
				// not opening it threw.
				filePath = fileName;
				// The index passed is the selection size before this image is added, so it equals
				// the new item's final position. For example, with 2 items the index is 2, the
				// size becomes 3 after the add, and 2 is then the last index, so this upload
				// triggers the reload.
				employeesdata(filePath,Bimp.tempSelectBitmap.size());
				Bitmap bm = BitmapFactory.decodeFile(fileName);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(filePath);
				Bimp.tempSelectBitmap.add(takePhoto);
				adapter.update();
			}
			
		} else if (PICTURE == requestCode && resultCode == -1 && null != data) {
			Uri selectedImage = data.getData();
			// No row or no data column means no picture to add.
			String path = com.welnotra.cn.utils.BitmapUtils.galleryPath(this, selectedImage);
			if (path == null) {
				return;
			}
			// Unlike the camera branch, a picked gallery image is only added to the grid here and
			// is not uploaded.
			filePath = path;
			Bitmap bm = BitmapFactory.decodeFile(filePath);
			ImageItem takePhoto = new ImageItem();
			takePhoto.setBitmap(bm);
			takePhoto.setImagePath(filePath);
			Bimp.tempSelectBitmap.add(takePhoto);
			adapter.update();
		}
		switch (requestCode) {
		case NICHENG:
			if (resultCode == RESULT_OK) {
				// The name is saved to Share before the server answers, and then sent as "name".
				String nicheng = data.getStringExtra("nick");	
				Share.putString(getApplicationContext(), GloableoKey.UserName, nicheng);
				edName.setText(nicheng);
				ModifiedNickName("name",nicheng);				
			}
			break;
		case TEXTNICHENG:
			if (resultCode == RESULT_OK) {
				String expro = data.getStringExtra("nick");
				// Only the field changes here. The server receives the intro text only through
				// memberInfo's "info" value, which flows back from the server.
				cPI_ed_Please_enter_text.setText(expro);	
			}
			break;
		case MAJOR:
			if (resultCode == RESULT_OK) {
				String major = data.getStringExtra("nick");
				Share.putString(getApplicationContext(), GloableoKey.UserMajor, major);
				CPI_ed_major.setText(major);
			}
			break;
		case 100://学院
			// Checks only that data is present, not the result code. ModifiedNickName has no Share
			// branch for "college", so only the display and the server change.
			if (data != null) {
				sch_id = data.getStringExtra("sch_id");
				sch_name = data.getStringExtra("sch_name");
				ModifiedNickName("college",sch_id);
				tvSchoolName.setText(sch_name);
			}
			break;
		case REQUEST_SECLETPHOTO:
			// 301 is the result code this screen expects from GalleryActivity when the photos
			// should be reloaded.
			if (resultCode == 301) {
				memberInfo();
			}
			break;
		case REQUEST_PHOTO:
			if (resultCode == RESULT_OK) {
				// lists is the shared static selection itself, so it holds whatever the album
				// screen left in it.
				ArrayList<ImageItem> lists = Bimp.tempSelectBitmap;
				ArrayList<employeesBean> listempll=new ArrayList<employeesBean>();
				DialogView.getInstance().dialogshow(this);
				// Uploads each image in the current selection that exists as a local file. The
				// dialog shown above is closed when memberInfo finishes.
				for (int i = 0; i < lists.size(); i++) {
					String angle = lists.get(i).getImagePath();
					// Paths that do not name an existing local file are skipped without being
					// uploaded. The index i still follows the position in the list.
					if (new File(angle).exists()) {
						employeesdata(angle,  i);
					}
				}	
			}
			break;
		}
	}
	
	@Override
	public void backLick(View view) {
		// Returns RESULT_OK with a "Refresh" extra so the calling screen can tell that it should
		// reload.
		Intent io=new Intent();
		io.putExtra("Refresh", "Refresh");
		setResult(RESULT_OK,io);
		finish();
	}

	// 弹出底部框
	private void Education() {
		// Offers four levels. Each one shows its label and sets strEducation to a code from 1 to
		// 4, but the label text, not the code, is sent as "education". On code 132 that label is
		// stored in Share, and initData later reads it back into tvstrEducation.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
				.setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("专科", ActionSheetDialog.SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							
							@Override
							public void onClick(int which) {
								tvstrEducation.setText("专科");
								strEducation = "1";
								ModifiedNickName("education",tvstrEducation.getText().toString().trim());
							}
						})
				.addSheetItem("本科", ActionSheetDialog.SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							
							@Override
							public void onClick(int which) {
								tvstrEducation.setText("本科");
								strEducation = "2";
								ModifiedNickName("education",tvstrEducation.getText().toString().trim());
							}
						})
				.addSheetItem("硕士", ActionSheetDialog.SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							
							@Override
							public void onClick(int which) {
								tvstrEducation.setText("硕士");
								strEducation = "3";
								ModifiedNickName("education",tvstrEducation.getText().toString().trim());
							}
						}).addSheetItem("博士", ActionSheetDialog.SheetItemColor.Blue, new OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								tvstrEducation.setText("博士");	
								strEducation = "4";
								ModifiedNickName("education",tvstrEducation.getText().toString().trim());
							}
						});
		dialog.show();
	}

	/* *****************************图片 ********************************** */

	private void initPhotoView() {
		// Built once and reused. The grid's add cell shows it again, each close clears the panel
		// animation, and a tap on the dimmed parent area dismisses it.
		pop = new PopupWindow(this);
		PublicWay.setNum(9);
		View view = getLayoutInflater().inflate(R.layout.camara_pop, null);
		Animation mHiddenAction = AnimationUtils.loadAnimation(this,
				R.anim.fade_in);
		view.startAnimation(mHiddenAction);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		Animation mShowAction = AnimationUtils.loadAnimation(this,
				R.anim.in_to_top);
		ll_popup.startAnimation(mShowAction);
		
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		pop.update();
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// The parent covers the whole popup, so a tap outside the buttons closes the chooser.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				// No EXTRA_OUTPUT is given, so the camera returns its result in the "data" extra,
				// which the CAMERA branch reads.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, CAMERA);

			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The album result arrives under REQUEST_PHOTO, and the upload happens there.
				Intent intent = new Intent(CompanyPersonalInformationAct.this,AlbumActivity.class);
				startActivityForResult(intent,REQUEST_PHOTO);
				overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// The adapter draws Bimp.tempSelectBitmap, so every change to that list is followed by
		// update() to refresh the grid.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				// A tap one position past the last selected image opens the add chooser, and a tap
				// on any image opens the gallery at that index.
				if (position == Bimp.tempSelectBitmap.size()) {
					Animation mShowAction = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.activity_translate_in);
					ll_popup.startAnimation(mShowAction);
					pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				} else {
					// The selection is replaced with the server photos from listphotos. Local
					// images added since the last memberInfo therefore leave the selection before
					// GalleryActivity opens with "position" "2" and the tapped index as "ID".
					Bimp.tempSelectBitmap.clear();
					for(int i=0;i<listphotos.size();i++){
					employeesBean.photo ephoto=	listphotos.get(i);
					ImageItem imageItem=new ImageItem();
					imageItem.setImageId(ephoto.getId());
					imageItem.setThumbnailPath(ephoto.getThumb());
					imageItem.setImagePath(ephoto.getPhoto());
					imageItem.setCover(ephoto.getCover());
					Bimp.tempSelectBitmap.add(imageItem);
					}
					Intent intent = new Intent(getApplicationContext(),GalleryActivity.class);
					intent.putExtra("position", "2");
					intent.putExtra("ID", position);
					startActivityForResult(intent,REQUEST_SECLETPHOTO);	
				}
			}
		});
	}
	
	
	
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 定义Uri指向这个文件
		filePath = Environment.getExternalStorageDirectory()+ "/DCIM/Camera/upload.jpg";
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	
	
	/**
	 * 提交单项资料修改
	 */
	public void ModifiedNickName(final String key,final  String body) {
		// Sends exactly one key and its value per request. The keys used in this class are sex,
		// birthday, attime, education, name and college.
		Map<String, String> maps=new HashMap<String, String>();
		maps.put(key,body);
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		// The shared progress dialog is dismissed in both the success and the failure callback.
		DialogView.getInstance().dialogshow(this);
       HttpUtils httpUtils=new HttpUtils();
       httpUtils.configCurrentHttpCacheExpiry(5000);
       httpUtils.send(HttpMethod.POST, AppConfig.APP_IModifiedNickName, params, new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DialogView.getInstance().dismiss();
			String result = responseInfo.result;
			try {
				infoEnterData enterData = JsonUtil.getJsonUtil(result,getApplicationContext());
				// "132" means success. The server message is shown in both cases, but only sex,
				// birthday, education and attime are written to Share, and only on success.
				if (enterData.getCode().equals("132")) {
						toast(enterData.getMessage());
						if ("sex".equals(key)) {
							Share.putString(CompanyPersonalInformationAct.this, GloableoKey.UserSex,body);
						}else if ("birthday".equals(key)) {
							Share.putString(CompanyPersonalInformationAct.this, GloableoKey.UserBirthday,body);
						}else if ("education".equals(key)) {
							Share.putString(CompanyPersonalInformationAct.this, GloableoKey.education,body);
						}else if ("attime".equals(key)) {
							Share.putString(CompanyPersonalInformationAct.this, GloableoKey.attime,body);
						}	
				} else {
					toast(enterData.getMessage());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			DialogView.getInstance().dismiss();
			toast("修改失败，请检查网络");
			
		}
	});
	}
	
	
	/**
	 * 上传照片
	 */
	private void employeesdata(String file,final int i) {
		// Uploads one image. i is its index in the selection, and it decides whether this response
		// reloads the grid.
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000 * 5);	
		Map<String, String> maps=new HashMap<String, String>();
		// The member id from Share names whose photos change, and type "1" goes with it in every
		// upload.
		maps.put("member",Share.getString(getApplicationContext(), GloableoKey.member));
		maps.put("type",  "1");
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		params.addBodyParameter("photo", new File(file), "image/png");
		http.send(HttpMethod.POST, AppConfig.APP_solomemberEdit, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					final infoEnterData enterData = JsonUtil.getJsonUtil(strtrim,getApplicationContext());
					String code = enterData.getCode();
					// An empty code ends the handler with no toast and no reload, and the dialog
					// is not dismissed here.
					if (TextUtils.isEmpty(code))
						return;
							// A code without "-" counts as success, and a code containing "-" has
							// its message shown.
							if (!code.contains("-")) {
								// Only the upload whose index equals the last selection index,
								// measured when its response arrives, reloads the photos. With
								// three uploads numbered 0 to 2, only index 2 does.
								if (i == Bimp.tempSelectBitmap.size() - 1) {
									// Waits 1.5 s on a background thread, then switches to the UI
									// thread to show the message and call memberInfo, which closes
									// the dialog.
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												Thread.sleep(1500);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													toast(enterData.getMessage());	
													memberInfo();				
												}
											});
										}
									}).start();
								}
							} else {
								toast(enterData.getMessage());				
							}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The dialog closes at the first failure. The last index still reloads, so the
				// grid can reflect what the server holds.
				DialogView.getInstance().dismiss();
				toast("上传失败，请检查网络");
				if (i == Bimp.tempSelectBitmap.size() - 1) {
					memberInfo();
				}
				
			}
		});
	}
	
	
	
	
	/*
	 * 获取员工多图信息
	 */
	private void memberInfo(){
		// Asks with type "2" and the member id from Share. Both callbacks close the shared dialog,
		// including the one opened for the album uploads.
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000 * 5);
		Map<String, String> maps=new HashMap<String, String>();
		maps.put("type", "2");
		maps.put("id",  Share.getString(getApplicationContext(), GloableoKey.member));
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		http.send(HttpMethod.POST, AppConfig.APP_solomemberInfo, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(
							responseInfo.result, getApplicationContext());
					String code = enterData.getCode();
					// "608" means success, and data holds a JSON object with the profile fields
					// and a "photo" array.
					if (code.equals("608")) {	
						String data = enterData.getData();
						employeesBean employeeS = new employeesBean();
						JSONObject jsoneyees = new JSONObject(data);
						String posittion = jsoneyees.optString("position");
						employeeS.setPosition(posittion);
						String college = jsoneyees.optString("college");
						employeeS.setCollege(college);
						String birthday = jsoneyees.optString("birthday");
						employeeS.setBirthday(birthday);
						String address = jsoneyees.optString("address");
						employeeS.setAddress(address);
						String info = jsoneyees.optString("info");
						employeeS.setInfo(info);
						// Of the profile fields read here, only "info" is shown on this screen.
						cPI_ed_Please_enter_text.setText(info);;
						String name = jsoneyees.optString("name");
						employeeS.setName(name);
						String arrphoto = jsoneyees.optString("photo");
						// Parsing happens before the lists are cleared. A missing or malformed
						// "photo" value therefore throws JSONException and leaves both lists
						// unchanged.
						JSONArray jsonArray = new JSONArray(arrphoto);
						Bimp.tempSelectBitmap.clear();
						listphotos.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							// photo is an inner class of employeesBean, so each photo is created
							// through a fresh outer instance.
							employeesBean.photo ephoto = Objects.requireNonNull(new employeesBean()).new photo();
							ImageItem imageItem=new ImageItem();
							String id = object.optString("id");
							ephoto.setId(id);
							imageItem.setImageId(id);
							String thumb = object.optString("thumb");
							ephoto.setThumb(thumb);
							imageItem.setThumbnailPath(thumb);
							String photo = object.optString("photo");
							ephoto.setPhoto(photo);
							imageItem.setImagePath(photo);
							String cover = object.optString("cover");
							imageItem.setCover(cover);
							ephoto.setCover(cover);
							// Entries with an empty id are skipped in both lists at once. This
							// keeps listphotos and the selection the same length and order, which
							// the grid click handler relies on.
							if (!TextUtils.isEmpty(id)) {
								Bimp.tempSelectBitmap.add(imageItem);
								listphotos.add(ephoto);
							}	
						}
					// Redraws the grid from the rebuilt selection.
					adapter.update();
					} else {
						toast(enterData.getMessage());
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});
	}



}
