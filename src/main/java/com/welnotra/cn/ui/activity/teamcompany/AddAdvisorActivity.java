/*
 * Lets the user add a new advisor or edit an existing one, and the "userid" extra picks the mode:
 * empty means add, anything else means edit with the form prefilled from the other extras. A sex
 * toggle, a school picker started for a result, and a camera-or-gallery popup fill strSex, sch_id
 * and filePath, and onActivityResult sets the last two. The next button checks the text fields,
 * then calls requestData to post every field with the avatar file, or editData to post only the
 * fields that differ from the incoming extras. Both requests show a progress dialog, dismiss it on
 * every outcome, and close the screen only on their own success code.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.camera.select.camera.PublicWay;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.SearchSchActivity;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * //添加顾问
 */
public class AddAdvisorActivity extends BaseActivity implements OnClickListener {
	private Button  AA_btnNext;
	private ImageView aA_imgLogo;
	private TextView tvMan, tvWoman,tvBrithday,tvSchoolName,tvstrEducation;
	private EditText edName, edPosition, edExperience;
	/**
	 * strSex holds "0" for man and "1" for woman, the same encoding the incoming sex extra is
	 * compared against.
	 */
	private String strName,strPosition,strExperience,strSex,strSchoolName;
	private BitmapUtils bitmapUtils;
	private PopupWindow pop;
	private LinearLayout ll_popup;
	/**
	 * Local path of the chosen avatar; it stays empty until a camera or gallery result sets it,
	 * and add mode refuses to submit while it is empty.
	 */
	private String filePath="";
	/**
	 * Request codes for the camera and gallery results, kept apart from the literal 100 used for
	 * the school picker.
	 */
	protected static final int GOCAMERA = 44;
	protected static final int GOPICTURE = 55;
	/**
	 * All but sch_id come from the intent extras and are the stored values editData compares the
	 * form against; sch_id is set only by the school picker result.
	 */
	private String info,college,sex,pic,name,introduce,userid,sch_id;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_addadvisor);
		// An empty or missing userid later selects add mode in both initData and the next button.
		userid = getIntent().getStringExtra("userid");
		info =getIntent().getStringExtra("info");;
		college=getIntent().getStringExtra("college");
		sex=getIntent().getStringExtra("sex");
		pic=getIntent().getStringExtra("pic");
		name=getIntent().getStringExtra("name");
		introduce=getIntent().getStringExtra("introduce");
		// Defaults to man so the sex value matches the man-highlighted toggle until the user or
		// the incoming sex changes it.
		strSex ="0";
	}

	protected void initViews() {
		super.initViews();
		tvMan = (TextView) findViewById(R.id.AA_tv_man);
		tvWoman = (TextView) findViewById(R.id.AA_tv_woman);
		tvSchoolName = (TextView) findViewById(R.id.AA_tv_school);
		edName = (EditText) findViewById(R.id.AA_ed_name);
		edPosition = (EditText) findViewById(R.id.AA_et_position);
		edExperience=(EditText) findViewById(R.id.AA_ed_Please_enter_text);
		aA_imgLogo=(ImageView) findViewById(R.id.AA_imgLogo);
		AA_btnNext = (Button) findViewById(R.id.AA_btnNext);
	}

	protected void initListeners() {
		super.initListeners();
		tvMan.setOnClickListener(this);
		tvWoman.setOnClickListener(this);
		tvSchoolName.setOnClickListener(this);
		AA_btnNext.setOnClickListener(this);
		aA_imgLogo.setOnClickListener(this);
	}
@Override
protected void initData() {
	super.initData();
	bitmapUtils=new BitmapUtils(this);
	// The touxianghh drawable shows both while the avatar loads and when loading fails; RGB_565
	// decodes without alpha at two bytes per pixel.
	bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);	
	bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
	bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	initPhotoView();
	TextView message_title = (TextView) findViewById(R.id.tv_systemTitle);
	// initData reads userid and the views, so it relies on setContentView(Bundle) and initViews
	// having already run.
	if(TextUtils.isEmpty(userid)){
	message_title.setText("添加顾问");
	}
	else{
		message_title.setText("修改顾问");
		edName.setText(name);
		tvSchoolName.setText(college);
		edPosition.setText(introduce);
		edExperience.setText(info);
		// In edit mode the stored picture is shown from pic, while filePath stays empty so
		// editData sends no new avatar unless one is picked.
		bitmapUtils.display(aA_imgLogo, pic);
	
	// Only an incoming sex of "1" highlights woman, and any other value, including null, shows
	// man. strSex follows the highlighted button, so editData sends sex only when the shown
	// value differs from the stored one.
	if ("1".equals(sex)) {
		strSex = "1";
		tvMan.setBackgroundResource(R.drawable.rounded_liftweigh);
		tvMan.setTextColor(getResources().getColor(R.color.textblack));
		tvWoman.setBackgroundResource(R.drawable.rounded_rightblue);
		tvWoman.setTextColor(getResources().getColor(R.color.white));
	} else {
		tvMan.setBackgroundResource(R.drawable.rounded_liftblue);
		tvMan.setTextColor(getResources().getColor(R.color.white));
		tvWoman.setBackgroundResource(R.drawable.rounded_rightweigh);
		tvWoman.setTextColor(getResources().getColor(R.color.textblack));
	}	
	}
	
}
	@Override
	public void onClick(View v) {
		// The two sex buttons swap background and text colours so exactly one looks selected, and
		// each sets strSex to match.
		switch (v.getId()) {
		case R.id.AA_tv_man:
			tvMan.setBackgroundResource(R.drawable.rounded_liftblue);
			tvMan.setTextColor(getResources().getColor(R.color.white));
			tvWoman.setBackgroundResource(R.drawable.rounded_rightweigh);
			tvWoman.setTextColor(getResources().getColor(R.color.textblack));
			strSex="0";
			break;
		case R.id.AA_tv_woman:
			tvMan.setBackgroundResource(R.drawable.rounded_liftweigh);
			tvMan.setTextColor(getResources().getColor(R.color.textblack));
			tvWoman.setBackgroundResource(R.drawable.rounded_rightblue);
			tvWoman.setTextColor(getResources().getColor(R.color.white));
			strSex="1";
			break;
		case R.id.AA_tv_school://选择大学
			Intent intent=new Intent(this, SearchSchActivity.class);
			// The picked school comes back under request code 100 with sch_id and sch_name extras.
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
			break;
		case R.id.AA_imgLogo://logo
			// The slide-in animation is restarted on every show because the one started in
			// initPhotoView plays only once, when the popup is built.
			ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.activity_translate_in));
			pop.showAtLocation(aA_imgLogo, Gravity.BOTTOM, 0, 0);		
			break;
		case R.id.AA_btnNext:
			// All values are trimmed first, so input made only of spaces counts as empty and fails
			// the checks below.
			strName =edName.getText().toString().trim();
			strPosition = edPosition.getText().toString().trim();
			strExperience = edExperience.getText().toString().trim();
			strSchoolName =tvSchoolName.getText().toString().trim();
			if(TextUtils.isEmpty(userid)){
				if (TextUtils.isEmpty(strName)) {
					toast("姓名不能为空");
					return;
				}
				if (TextUtils.isEmpty(strPosition)) {
					toast("职位不能为空");
					return;
				}
				if (TextUtils.isEmpty(strExperience)) {
					toast("简介不能为空");
					return;
				}
				// Only add mode needs a photo; in edit mode an empty filePath means the existing
				// avatar is kept.
				if (TextUtils.isEmpty(filePath)) {
					toast("照片不能为空");
					return;
				}
				requestData();
			}
			else{
				if (TextUtils.isEmpty(strName)) {
					toast("姓名不能为空");
					return;
				}
				if (TextUtils.isEmpty(strPosition)) {
					toast("职位不能为空");
					return;
				}
				if (TextUtils.isEmpty(strExperience)) {
					toast("简介不能为空");
					return;
				}
				
				// The school is checked in neither branch, so a submit without a picked school
				// leaves sch_id unset.
				editData();
			}
			break;
		}

	}
	/**
	 * Builds a partial update: token and id are always sent, and each other field only when it
	 * differs from its extra, so changing just the position sends token, id and position.
	 */
	private void editData(){
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);		
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("id",userid);
		if(!strName.equals(name))
		{
			maps.put("name", strName);
		}
		if(!strSex.equals(sex))
		{
			maps.put("sex", strSex);
		}
		if(!strPosition.equals(introduce))
		{
			maps.put("position", strPosition);
		}
		if(!strExperience.equals(info))
		{
			maps.put("info", strExperience);
		}
		// The school is compared by its displayed name, but the changed value sent is the sch_id
		// returned by the picker.
		if(!college.equals(strSchoolName))
		{
			maps.put("college", sch_id);
		}
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps,"1");
		// The avatar file is attached only when a new photo was taken or picked during this visit.
		if(!TextUtils.isEmpty(filePath))
		{
			params.addBodyParameter("avatar",new File(filePath),"image/png");
		}
		DialogView.getInstance().dialogshow(this);
		
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_soloadviserEdit, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The dialog is dismissed before parsing, so it closes even when the reply
						// cannot be parsed.
						DialogView.getInstance().dismiss();
						String trimmedResult = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									trimmedResult, getApplicationContext());
							String code = enterData.getCode();
							// An empty code shows nothing and keeps the screen open; only "1010"
							// finishes it, and any other code only shows the server message.
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("1010"))// 请求成功
								{
									toast(enterData.getMessage());
									finish();
								} else {// 其余全部弹Toast提示msg
									toast(enterData.getMessage());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						// A network failure only closes the dialog, leaving the form filled so the
						// user can submit again.
						DialogView.getInstance().dismiss();
					}
				});	
	}
	
	
	private void initPhotoView() {
		pop = new PopupWindow(this);
		// PublicWay.setNum receives 1 here before the popup is built.
		PublicWay.setNum(1);
		View view = getLayoutInflater().inflate(R.layout.camara_pop, null);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		// 动画效果 从底部弹起
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.in_to_top));
		
		pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// A background drawable is set so the focusable popup can be dismissed by a back press or
		// an outside touch.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		pop.update();
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// parent fills the whole popup, so a tap on the area around the buttons closes it like the
		// cancel button.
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
				// Without an output URI, the camera returns only a small bitmap in the "data"
				// extra, which onActivityResult saves to a file.
				Intent getImageByCamera = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				startActivityForResult(getImageByCamera, GOCAMERA);
			}
		});
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				boolean isKitKatO;
				if (Build.VERSION.SDK_INT >= 19) {
					isKitKatO = true;
				} else {
					isKitKatO = false;
				}
				Intent getAlbum;
				if (isKitKatO) {
					getAlbum = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				} else {
					getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
				}
				getAlbum.setType("image/*");
				startActivityForResult(getAlbum, GOPICTURE);
			}
		});
		bt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}
	
	/**
	 * Sends every field plus the avatar file to the add endpoint; the solo value is read from
	 * Share along with the token.
	 */
	private void requestData(){
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("solo", Share.getString(getApplicationContext(), GloableoKey.Solo));
		maps.put("name", strName);
		maps.put("sex", strSex);
		maps.put("position", strPosition);
		maps.put("info", strExperience);
		maps.put("college", sch_id); 
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps,"1");
		// filePath is non-empty here because the next button refuses add mode without a photo.
		params.addBodyParameter("avatar",new File(filePath),"image/png");
		DialogView.getInstance().dialogshow(this);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_soloadviserAdd, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String trimmedResult = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									trimmedResult, getApplicationContext());
							String code = enterData.getCode();
							if (!TextUtils.isEmpty(code)) {
								// The add endpoint reports success with "1011", unlike the "1010"
								// checked by editData.
								if (code.equals("1011"))// 请求成功
								{
									toast(enterData.getMessage());
									finish();
								} else {// 其余全部弹Toast提示msg
									toast(enterData.getMessage());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						DialogView.getInstance().dismiss();
					}
				});	
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// The school result is taken whenever data is returned, whatever the result code.
			if (data != null) {
				sch_id = data.getStringExtra("sch_id");
				String sch_name = data.getStringExtra("sch_name");
				tvSchoolName.setText(sch_name);
			}
			break;

		default:
			break;
		}
		
		// 拍照
		if (requestCode == GOCAMERA && resultCode == RESULT_OK && data != null) {
			String sdState = Environment.getExternalStorageState();
			// With external storage not mounted the photo is dropped and the earlier filePath and
			// picture remain.
			if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			DateFormat df = new DateFormat();
			// The file name is built from the current date and time so that each capture gets its
			// own name.
			String name = df.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";
			Bundle bundle = data.getExtras();
			Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
			FileOutputStream b = null;
			File file = new File("/sdcard/pintu/");
			file.mkdirs();// 创建文件夹
			String fileName = file.getPath() + name;
			try {
				b = new FileOutputStream(fileName);
				// The thumbnail is written as JPEG at quality 100, and filePath changes only after
				// the stream has opened.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
				filePath = fileName;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (b != null) {
						b.flush();
						b.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// filePath is set in the try block only once the stream opened, so a failed open
				// keeps the previous value.
				bitmapUtils.display(aA_imgLogo, filePath);
			}
			
		} else if (requestCode == GOPICTURE && resultCode == RESULT_OK
				&& data != null) { // 获取相册返回的数据，并转换为图片格式
			Uri selectedImage = data.getData();
			String strimage = selectedImage.toString();
			if (strimage.contains("file://")) {
				filePath = selectedImage.toString().replace("file://", "");		
			} else {// Selected from gallery				
				// A pick with no row, no data column or an empty path keeps the previous picture.
				String path = com.welnotra.cn.utils.BitmapUtils.galleryPath(this, selectedImage);
				if (!TextUtils.isEmpty(path)) {
					filePath = path;
				}
			}	
			// The preview is redrawn from filePath, which still holds the previous picture if the
			// new pick gave no path.
			bitmapUtils.display(aA_imgLogo, filePath);
		}
	}

}
