/*
 * Composes a notification with a title, a body, an optional gallery picture and the receiver
 * classes chosen on ChoiceSenderActivity. A picked image is downsampled, shown and kept as Base64
 * JPEG text in picc. A result with code 200 from the chooser is turned into the colon-separated
 * clas_id and a comma list of class names in the title box. Release is refused while clas_id is
 * empty; otherwise college, receivers, title, body, image and user id are posted to
 * APP_SENDNOTIFICTION, and the reply code decides whether to show a message and close.
 */
package com.welnotra.cn.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.NotificationData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 发送通知类
 */
public class sendnotificationActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView send_imcamera;
	private ImageView send_imageview;
	/**
	 * 0x13 is 19, distinct from the request code 1 used for the chooser.
	 */
	public static final int REQUEST_CODE_LOCAL = 0x13;
	private Bitmap smallBitmap;
	private EditText sendf_ed_name;
	private EditText sendf_ed_body;
	private List<NotificationData> listyes;
	/**
	 * Empty until a picture is picked, so a notification without a picture posts an empty image
	 * value.
	 */
	private String picc = "";
	private StringBuilder clas_id = new StringBuilder();
	private TextView notification_tv_release;
	private RelativeLayout sendnotifi_rl_jinr;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_sendnotification);
	}

	@Override
	protected void initViews() {
		super.initViews();
		sendnotifi_rl_jinr = (RelativeLayout) findViewById(R.id.sendnotifi_rl_jinr);
		notification_tv_release = (TextView) findViewById(R.id.sendnotification_tv_release);
		sendf_ed_name = (EditText) findViewById(R.id.sendf_ed_name);
		sendf_ed_body = (EditText) findViewById(R.id.sendf_ed_body);
		send_imcamera = (ImageView) findViewById(R.id.send_imcamera);
		send_imageview = (ImageView) findViewById(R.id.send_imageview);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		sendnotifi_rl_jinr.setOnClickListener(this);// 进入列表
		notification_tv_release.setOnClickListener(this);//发送通知
		send_imcamera.setOnClickListener(this);//选择图片
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 通知发送
		case R.id.sendnotification_tv_release:
			// The receiver string is empty until a result with at least one ticked class has come
			// back from the chooser screen; the send is refused then.
			if (clas_id.toString().isEmpty()) {
				toast("请选择要发送的人");
			} else {
				// Title and body are trimmed, and picc goes in as is.
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("college",
						Share.getString(getApplicationContext(),
								GloableoKey.UserSchoolID));
				maps.put("receive", clas_id.toString());
				maps.put("title", sendf_ed_name.getText().toString().trim());
				maps.put("text", sendf_ed_body.getText().toString().trim());
				maps.put("image", picc);
				maps.put("id", Share.getString(getApplicationContext(),
						GloableoKey.UserID));
				// 获取统一的网络请求
				RequestParams params = myRequest.MyRequestParams(
						getApplicationContext(), maps, "1");
				HttpUtils http = new HttpUtils();
				// Sets the cache expiry for the current request to 5000 ms.
				http.configCurrentHttpCacheExpiry(5 * 1000);
				http.send(HttpRequest.HttpMethod.POST,
						AppConfig.APP_SENDNOTIFICTION, params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// The reply is passed through myRequest.sideTrim with "\0" before
								// JsonUtil parses it.
								String sideTrim = myRequest.sideTrim(
										responseInfo.result, "\0");
								infoEnterData jsonUtil;
								try {
									jsonUtil = JsonUtil.getJsonUtil(sideTrim,
											getApplicationContext());
									String code = jsonUtil.getCode();
									String mes = jsonUtil.getMessage();
									// -402 and -403 only show the server message; 403 shows it and
									// closes the screen; any other code does nothing.
									if (code.equals("-402")) {
										toast(mes);
									} else if (code
											.equals("403")) {
										toast(mes);
										finish();
									}
									else if (code
											.equals("-403")) {
										toast(mes);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
							}
						});
			}
			break;
		// 进入选择列表
		case R.id.sendnotifi_rl_jinr:
			Intent intent = new Intent(getApplicationContext(),
					ChoiceSenderActivity.class);
			// The chooser's result is recognised by resultCode 200 in onActivityResult, not by
			// this request code.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.layout_r2l_out,
					R.anim.layout_r2l_in);
			break;
		// 从相册中选择
		case R.id.send_imcamera:
			selectPicFromLocal();
			break;
		default:
			break;
		}

	}

	// 获取本地路径图片
	protected void selectPicFromLocal() {
		Intent intent;
		// Below API 19 a generic image GET_CONTENT is used; from 19 on, the gallery is picked
		// directly through ACTION_PICK on external images.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	/**
	 * 发送activity返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_LOCAL) {
			if (data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					ContentResolver resolver = getContentResolver();
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 2 halves each side, so a 4000x3000 photo decodes as
						// 2000x1500, a quarter of the pixels.
						options.inSampleSize = 2;
						smallBitmap = BitmapFactory.decodeStream(resolver
								.openInputStream(originalUri), null, options);
						send_imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
						send_imageview.setImageBitmap(smallBitmap);
						// The image that is sent is this downsampled bitmap, recompressed at
						// quality 40 by bitmapToString.
						picc = bitmapToString(smallBitmap);
						Log.e("121212", picc);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Checked for every request code, so any result carrying code 200 is read as a receiver
		// list.
		if (resultCode == 200) {
			listyes = (List<NotificationData>) data
					.getSerializableExtra("list");
			StringBuilder clas_name = new StringBuilder();
			// Ids are written with ':' separators, for example ":3:7::" for classes 3 and 7. Each
			// new result replaces the earlier ids.
			clas_id.setLength(0);
			clas_id.append(":");
			for (int i = 0; i < listyes.size(); i++) {
				NotificationData Nodata = listyes.get(i);
				if (Nodata.isCheck()) {
					clas_id.append(Nodata.getCls_id()).append(":");
					clas_name.append(Nodata.getCls_name()+",");
				}

			}
			clas_id.append(":");
			// 去掉末尾的逗号，未选中任何班级时清空班级
			if (clas_name.length() > 0) {
				// Drops the trailing comma, so "A,B," becomes "A,B", and puts the names into the
				// title box.
				sendf_ed_name.setText(clas_name.toString().substring(0,clas_name.toString().length()-1));
			} else {
				clas_id.setLength(0);
			}
		}

	}

	/**
	 * 将bitmap变为字符串
	 */
	public static String bitmapToString(Bitmap bm) {
		// A null bitmap gives null; otherwise JPEG at quality 40, encoded with Base64.DEFAULT,
		// which breaks lines every 76 characters.
		String string = null;
		if (bm == null) {
			string = null;
		} else {
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 40, bStream);
			byte[] bytes = bStream.toByteArray();
			string = Base64.encodeToString(bytes, Base64.DEFAULT);
		}
		return string;

	}
}
