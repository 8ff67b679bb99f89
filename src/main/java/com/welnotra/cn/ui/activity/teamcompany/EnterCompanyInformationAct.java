/*
 * Builds the screen for creating or editing a company profile: name, slogan, owner name, school,
 * logo, a list of introduction entries that each hold text and a picture, and a set of labels. The
 * intent extra "islean" picks the mode: "0" creates and starts with one empty entry, "1" loads the
 * stored company through requestData and locks fields for users whose stored soloAdmin value is
 * not "1". Pictures come back through onActivityResult and are written into the entry at index
 * pos; the logo comes from the crop result into the field from. Submitting builds JSON, encrypts
 * it with AES, and hands it with the picture files to post, which needs the client built by
 * BaseRequest and reports back on the UI thread.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welnotra.cn.bean.SoloIntroduceData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.camera.CameraPop;
import com.welnotra.cn.camera.MyFileUtils;
import com.welnotra.cn.camera.PhotoUtils;
import com.welnotra.cn.camera.SDCardUtils;
import com.welnotra.cn.camera.select.camera.PublicWay;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.SearchSchActivity;
import com.welnotra.cn.ui.net.AES;
import com.welnotra.cn.ui.net.HttpNet;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.TagListView;
import com.welnotra.cn.ui.widget.TagView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.Tag;
import com.welnotra.cn.utils.ToastUtil;

import internal.org.apache.http.entity.mime.FormBodyPart;
import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the screen's own views come to onClick; list rows and the photo popup register their
 * own listeners.
 */
public class EnterCompanyInformationAct extends BaseActivity implements
		OnClickListener {

	/**
	 * Request codes for the popup's camera and gallery buttons; onActivityResult saves the
	 * returned picture into the introduction entry at index pos.
	 */
	protected static final int GOCAMERA = 44;
	protected static final int GOPICTURE = 55;

	private ImageView ECI_imgLogo;
	private EditText editCompanyName, editCompanyDescribe, editName, editIdear;
	private TextView editSchoolName, eCI_tv_new, eCI_tv_delete, eCI_tv_information;
	private LinearLayout eCI_ll_Companyprofile, lin_type;
	private ImageView eCI_ig_add;
	private ListView eCI_lv_abstract;

	/**
	 * Request code for the label picker started by the add-label button; its result is a
	 * replacement tag list, not a photo.
	 */
	private static final int REQUEST_PHOTO = 505;
	
	private String strCompanyName;
	private String strCompanyDescribe;
	private String strName;
	private String strSchoolName;
	private String strIdear;
	private String strType;
	private String sch_id;
	/**
	 * Bitmap decoded from the crop result; it is shown as the logo and saved to the file named by
	 * from.
	 */
	private Bitmap photo;
	/**
	 * Holds the current activity; the background threads in Changecompany and post read it as
	 * their Context.
	 */
	private static EnterCompanyInformationAct mContext;

	private BitmapUtils bitmapUtils;
	/**
	 * File path of the saved logo; when non-empty, both submit paths send it as the multipart part
	 * "logo".
	 */
	private String from;
	/**
	 * Path of the last picked picture, replaced by its thumbnail path once one is made.
	 */
	private String filePath;

	/**
	 * Built by BaseRequest; post executes on it, so BaseRequest must run before every post call.
	 */
	private DefaultHttpClient client;
	/**
	 * Response body written by the post worker thread.
	 */
	private String result = null;
	private TagListView tagView;
	private List<Tag> listTags;
	private boolean labelisNotpk;
	/**
	 * Index of the introduction entry whose picture was tapped; the camera and gallery results are
	 * written into this entry.
	 */
	int pos;
	private Myadapter adapter;
	/**
	 * Backing list for Myadapter; each entry carries text and a picture url that may be a local
	 * path or an http address.
	 */
	private List<SoloIntroduceData> introducelist;
	// Original gallery paths picked by the user; these files are never deleted after upload.
	private List<String> galleryPaths = new ArrayList<String>();

	private int connectTimeout;

	// 显示拍照的pop
	private LinearLayout ll_popup;
	private View parentView;
	private PopupWindow pop = null;
	/**
	 * islean is "0" for create and "1" for edit; onClick, the adapter and post all branch on it.
	 */
	private String type, id, islean;
	private boolean isNotok;

	/** 使用照相机拍照获取图片 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/** 使用相册中的图片 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/** 裁剪图片的请求码 */
	private static final int PHOTO_REQUEST_CUT = 3;
	/* 打开相机拍照的请求码 */
	private static final int TAKE_PICTURE = 404;
	/**
	 * Fixed file used as the crop source after a PHOTO_REQUEST_CAMERA result.
	 */
	private File tempFile;

	/**
	 * Starts as the add endpoint; Changecompany switches it to the edit endpoint before posting,
	 * and it keeps that value afterwards.
	 */
	private String actionUrl = AppConfig.APP_SOLOADD;

	/**
	 * Inflates the layout into parentView because the photo popup is later shown anchored to that
	 * view.
	 */
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		// Set before anything else so the inflater and later calls use this activity as Context.
		mContext = this;
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		parentView = layoutInflater.inflate(
				R.layout.activity_enter_company_information, null);
		setContentView(parentView);
	}

	/**
	 * Looks up the views and sets up the mode from the intent. With "1" it starts requestData and
	 * retitles the screen; with "0" it adds one empty introduction entry so the list shows a row
	 * to fill. With any other value the list stays empty.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		editCompanyName = (EditText) findViewById(R.id.ECI_editCompanyNmae);
		eCI_tv_information = (TextView) findViewById(R.id.ECI_tv_information);
		eCI_lv_abstract = (ListView) findViewById(R.id.ECI_lv_abstract);
		editName = (EditText) findViewById(R.id.ECI_editName);
		editSchoolName = (TextView) findViewById(R.id.ECI_editSchoolName);
		editCompanyDescribe = (EditText) findViewById(R.id.ECI_editCompanyDescribe);
		editIdear = (EditText) findViewById(R.id.ECI_editIdear);

		ECI_imgLogo = (ImageView) findViewById(R.id.ECI_imgLogo);
		eCI_ll_Companyprofile = (LinearLayout) findViewById(R.id.ECI_ll_Companyprofile);
		lin_type = (LinearLayout) findViewById(R.id.lin_type);
		eCI_tv_new = (TextView) findViewById(R.id.ECI_tv_new);// 新增
		eCI_ig_add = (ImageView) findViewById(R.id.ECI_ig_add);// 添加标签
		eCI_tv_delete = (TextView) findViewById(R.id.ECI_tv_delete);// 删除标签
		tagView = (TagListView) findViewById(R.id.ECI_tagview);
		listTags = new ArrayList<Tag>();

		// Same extra that initData later reads into type; the create JSON sends it as "type".
		strType = getIntent().getStringExtra("type");

		islean = getIntent().getStringExtra("islean");

		introducelist = new ArrayList<SoloIntroduceData>();
		// Edit mode hides the type chooser because the company already exists.
		if ("1".equals(islean)) {
			requestData();
			lin_type.setVisibility(View.INVISIBLE);
			eCI_tv_information.setText("修改公司资料");
			// Admins can still change everything except the company name and the tags.
			if (Share.getString(getApplicationContext(), GloableoKey.soloAdmin)
					.equals("1")) {
				editCompanyName.setEnabled(false);
				tagView.setEnabled(false);
				eCI_tv_delete.setVisibility(View.GONE);
			} else {
				tagView.setEnabled(false);
				findViewById(R.id.ECI_btnSub).setVisibility(View.GONE);
				editCompanyName.setEnabled(false);
				eCI_tv_information.setEnabled(false);
				editSchoolName.setEnabled(false);
				editName.setEnabled(false);
				editCompanyDescribe.setEnabled(false);
				editIdear.setEnabled(false);
				ECI_imgLogo.setEnabled(false);
				eCI_tv_new.setEnabled(false);
				eCI_tv_new.setVisibility(View.GONE);
				eCI_ig_add.setEnabled(false);
				eCI_tv_delete.setEnabled(false);
				eCI_tv_delete.setVisibility(View.GONE);
			}
		} else if ("0".equals(islean)) {
			eCI_tv_delete.setVisibility(View.GONE);
			SoloIntroduceData introduceData = new SoloIntroduceData();
			introducelist.add(introduceData);
			lin_type.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Takes trimmed snapshots of the inputs; both submit paths call it first so the JSON reflects
	 * what is on screen at that moment.
	 */
	private void getTexttoString() {
		strCompanyName = editCompanyName.getText().toString().trim();
		strCompanyDescribe = editCompanyDescribe.getText().toString().trim();
		strName = editName.getText().toString().trim();
		strSchoolName = editSchoolName.getText().toString().trim();
		strIdear = editIdear.getText().toString().trim();
	}

	/**
	 * Prefills owner name and school from the stored profile. initPhotoView runs before the
	 * adapter is attached because each row's picture click shows pop and animates ll_popup.
	 */
	@Override
	protected void initData() {
		super.initData();
		type = getIntent().getStringExtra("type");
		editName.setText(Share.getString(getApplicationContext(),
				GloableoKey.UserName));
		editSchoolName.setText(Share.getString(getApplicationContext(),
				GloableoKey.UserCollege));
		// Must come before any row is tapped, or pop and ll_popup would still be null.
		initPhotoView();
		adapter = new Myadapter();
		eCI_lv_abstract.setAdapter(adapter);

	}

	/**
	 * Wires clicks and configures bitmapUtils, which Myadapter.getView uses to load entry
	 * pictures.
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.ECI_btnSub).setOnClickListener(this);
		findViewById(R.id.ECI_imgBack).setOnClickListener(this);
		ECI_imgLogo.setOnClickListener(this);
		editSchoolName.setOnClickListener(this);
		eCI_tv_new.setOnClickListener(this);
		eCI_ig_add.setOnClickListener(this);
		eCI_tv_delete.setOnClickListener(this);
		// Pictures that are loading or fail to load show the same default drawable, decoded as
		// RGB_565.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// A tag with islean true is shown normally; tapping it marks it (islean false, notok true)
		// and swaps to the plain colour drawable, and tapping again restores it. The delete button
		// removes every marked tag.
		tagView.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag object) {
				int color = object.getColor();
				boolean islean = object.isIslean();
				// Unmarking path: after restoring the tag, it scans all tags, and the delete
				// button stays visible only while any other tag is still marked. Example: mark two
				// of three tags, unmark one, one remains marked, so delete stays shown.
				if (!islean) {
					isNotok = false;
					if (color == R.drawable.bq_blue) {
						tagView.setBackgroundResource(R.drawable.bq_blue);
					} else if (color == R.drawable.bq_green) {
						tagView.setBackgroundResource(R.drawable.bq_green);
					} else if (color == R.drawable.bq_purple) {
						tagView.setBackgroundResource(R.drawable.bq_purple);
					} else if (color == R.drawable.bq_red) {
						tagView.setBackgroundResource(R.drawable.bq_red);
					} else if (color == R.drawable.bq_yellow) {
						tagView.setBackgroundResource(R.drawable.bq_yellow);
					}
					object.setNotok(false);
					object.setIslean(true);
					// isNotok was reset to false above, so this loop alone decides it.
					for (int i = 0; i < listTags.size(); i++) {
						if (listTags.get(i).isNotok()) {
							isNotok = true;
						}
					}
					if (isNotok) {
						eCI_tv_delete.setVisibility(View.VISIBLE);
					} else {
						eCI_tv_delete.setVisibility(View.GONE);
					}
				} else {
					eCI_tv_delete.setVisibility(View.VISIBLE);
					if (color == R.drawable.bq_blue) {
						tagView.setBackgroundResource(R.drawable.blue);
					} else if (color == R.drawable.bq_green) {
						tagView.setBackgroundResource(R.drawable.green);
					} else if (color == R.drawable.bq_purple) {
						tagView.setBackgroundResource(R.drawable.purple);
					} else if (color == R.drawable.bq_red) {
						tagView.setBackgroundResource(R.drawable.red);
					} else if (color == R.drawable.bq_yellow) {
						tagView.setBackgroundResource(R.drawable.yellow);
					}
					object.setNotok(true);
					object.setIslean(false);
				}
			}
		});
	}

	/**
	 * Central click handler for the back button, submit, logo, school field, add-entry, add-label
	 * and delete-label views.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ECI_imgBack:
			finish();
			break;
		// Submit chooses between create and edit by islean; with any other value nothing is sent.
		case R.id.ECI_btnSub:
			if(islean.equals("0")){
				Createcompany();
			}else if(islean.equals("1")){
				Changecompany();
			}
			break;
		case R.id.ECI_imgLogo:
			// CameraPop handles the logo choice; its crop result arrives as PHOTO_REQUEST_CUT and
			// sets from.
			new CameraPop(this, arg0);
			break;
		case R.id.ECI_tv_new:
			// The add button stops at nine entries; entries loaded by requestData are not capped.
			if (introducelist.size() < 9) {
				SoloIntroduceData introduceData = new SoloIntroduceData();
				introducelist.add(introduceData);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.ECI_tv_delete:
			// Marked tags are collected first and removed afterwards so the removal does not shift
			// indexes while the list is scanned.
			List<Tag> tags = new ArrayList<Tag>();
			for (int i = 0; i < listTags.size(); i++) {
				boolean islean = listTags.get(i).isIslean();
				if (!islean) {
					tags.add(listTags.get(i));
				}
			}
			for (int j = 0; j < tags.size(); j++) {
				listTags.remove(tags.get(j));
			}
			tagView.setTags(listTags);
			break;
		case R.id.ECI_ig_add:
			// The picker receives the current tags and the mode and answers under REQUEST_PHOTO
			// with result 10 or 20.
			Bundle bundle = new Bundle();
			bundle.putSerializable("listtags", (Serializable) listTags);
			startActivityForResult(
					new Intent(mContext, companylabelActiviy.class).putExtra(
							"type", islean).putExtras(bundle), REQUEST_PHOTO);
			break;
		// Request code 99 brings back sch_id and sch_name in onActivityResult.
		case R.id.ECI_editSchoolName:
			startActivityForResult(new Intent(getApplicationContext(),
					SearchSchActivity.class), 99);
			overridePendingTransition(R.anim.layout_r2l_in,
					R.anim.layout_r2l_out);
			break;

		}
	}

	/**
	 * 修改公司 请求参数: solo公司id name公司名称 slogan描述 label标签串 introduce简介串
	 * logo公司头像 imgN：简介图片
	 */
	private void Changecompany() {
		// Edit path, with no field checks. The dialog shows and the client is built on the UI
		// thread, then a worker thread gathers picture files and builds the JSON, and post starts
		// a further thread for the upload.
		getTexttoString(); // 获取控件文本
		DialogView.getInstance().dialogshow(mContext);
		BaseRequest();
		// Runs on a worker thread because remote pictures are downloaded here before the upload.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 拼装需要上传的数据
				List<NameValuePair> imageNameViewPairs = new ArrayList<NameValuePair>();
				// The logo part is sent only after a new logo was cropped in this session.
				if (!TextUtils.isEmpty(from)) {
					imageNameViewPairs.add(new BasicNameValuePair("logo", from));
				}
				String laterPath;
				// Parts are named "img" plus the entry index, so gaps stay visible. Example: with
				// pictures only in entries 0 and 2 the parts are img0 and img2.
				for (int i = 0; i < introducelist.size(); i++) {
					if (!TextUtils.isEmpty(introducelist.get(i).getUrl())) {
						// A url without "http" is taken as a local path and sent as it is.
						if (!introducelist.get(i).getUrl().contains("http")) {
							imageNameViewPairs.add(new BasicNameValuePair(
									"img" + i, introducelist.get(i).getUrl()));
						} else {
							// 网络图片先下载到本地再上传
							try {
								// A remote picture is downloaded to a timestamped file so it can
								// be sent as a file part.
								String imageurl = "/mnt/sdcard/"
										+ System.currentTimeMillis() + ".jpg";
								URL url = new URL(introducelist.get(i).getUrl());
								HttpURLConnection conn = (HttpURLConnection) url
										.openConnection();

								conn.setConnectTimeout(5000);
								// 设置请求方式
								conn.setRequestMethod("GET");
								conn.setDoInput(true);

								// For any status other than 200 nothing is written and this entry
								// is left out of the upload; exceptions are only printed.
								if (conn.getResponseCode() == 200) {
									InputStream is = conn.getInputStream();
									FileOutputStream fos = new FileOutputStream(
											imageurl);
									byte[] buffer = new byte[1024];
									int len;
									while ((len = is.read(buffer)) != -1) {
										fos.write(buffer, 0, len);
									}
									is.close();
									fos.close();
									imageNameViewPairs.add(new BasicNameValuePair("img" + i, imageurl));

									// The full download is what gets uploaded; the entry is
									// repointed to its thumbnail path, which post later deletes on
									// success.
									laterPath = com.welnotra.cn.utils.BitmapUtils.getThumbUploadPath(imageurl);
									introducelist.get(i).setUrl(
											laterPath);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				JSONObject obj = new JSONObject();
				try {
					obj.put(
							"solo",
							Share.getString(getApplicationContext(),
									GloableoKey.Solo));
					obj.put("name", strCompanyName);
					obj.put("slogan", strCompanyDescribe);
					// 介绍
					JSONArray locationArr = new JSONArray();
					// Only non-empty texts are sent, so the introduce array can be shorter than
					// the entry list and its positions need not match the img indexes.
					for (int i = 0; i < introducelist.size(); i++) {
						if (!TextUtils.isEmpty(introducelist.get(i).getText())) {
							locationArr.put(introducelist.get(i).getText());
						}
					}
					obj.put("introduce", locationArr);
					// 标签
					StringBuffer sb = new StringBuffer();
					// Label ids are joined with commas, and the last index gets no comma. Example:
					// ids 3 and 7 give "3,7".
					for (int i = 0; i < listTags.size(); i++) {
						if (!TextUtils.isEmpty(listTags.get(i).getLableID())) {
							if (i == listTags.size() - 1) {
								sb.append(listTags.get(i).getLableID());
							} else {
								sb.append(listTags.get(i).getLableID() + ",");
							}
						}
					}
					obj.put("label", sb.toString());
					String json = obj.toString();
					// The key comes from HttpNet.readRemoteFile; the encrypted string is posted as
					// the "json" part.
					String encryjson = AES.encrypt(json,
							HttpNet.readRemoteFile(mContext));
					final NameValuePair nameValuePair = new BasicNameValuePair(
							"json", encryjson);
					// Switched here so this call posts to the edit endpoint.
					actionUrl = AppConfig.APP_SOLOEdit;
					post(actionUrl, imageNameViewPairs, encryjson);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}).start();

	}

	// 创建公司
	private void Createcompany() {
		// Create path: checks inputs, then builds the parts and the JSON on the UI thread; only
		// the network call in post runs off it.
		getTexttoString(); // 获取控件文本
		// Checks run in order name, description, owner name, school; the first empty one shows a
		// toast and nothing is sent.
		if (TextUtils.isEmpty(strCompanyName)) {
			toast("请填写公司的名称");
		} else if (TextUtils.isEmpty(strCompanyDescribe)) {
			toast("请填写公司描述");
		} else if (TextUtils.isEmpty(strName)) {
			toast("请填写姓名");
		} else {
			// Read again from the view because the search result may have changed the text after
			// getTexttoString.
			strSchoolName = editSchoolName.getText().toString().trim();
			if(TextUtils.isEmpty(strSchoolName)){
				toast("请填写所属的学校");
			}else{
				DialogView.getInstance().dialogshow(mContext);
				// Builds a fresh client for post.
				BaseRequest();
				// 拼装需要上传的数据
				List<NameValuePair> imageNameViewPairs = new ArrayList<NameValuePair>();

				// All values here are local paths; unlike the edit path, nothing is downloaded.
				if (!TextUtils.isEmpty(from)) {
					imageNameViewPairs.add(new BasicNameValuePair("logo", from));
				}
				// As in the edit path, part names keep the entry index, so img1 alone means only
				// the second entry had a picture.
				for (int i = 0; i < introducelist.size(); i++) {
					if (!TextUtils.isEmpty(introducelist.get(i).getUrl())) {
						imageNameViewPairs.add(new BasicNameValuePair("img" + i,
								introducelist.get(i).getUrl()));
					}

				}
				JSONObject obj = new JSONObject();
				try {
					obj.put("token", Share.getString(this, GloableoKey.token));
					obj.put("name", strCompanyName);
					obj.put("type", type);
					JSONArray locationArr = new JSONArray();
					// Empty texts are dropped, so a blank entry adds nothing to introduce.
					for (int i = 0; i < introducelist.size(); i++) {
						if (!TextUtils.isEmpty(introducelist.get(i).getText())) {
							locationArr.put(introducelist.get(i).getText());
						}
					}
					obj.put("introduce", locationArr);
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < listTags.size(); i++) {
						if (!TextUtils.isEmpty(listTags.get(i).getLableID())) {
							if (i == listTags.size() - 1) {
								sb.append(listTags.get(i).getLableID());
							} else {
								sb.append(listTags.get(i).getLableID() + ",");
							}
						}
					}
					obj.put("label", sb.toString());
					obj.put("slogan", strCompanyDescribe);
					// If the school still matches the stored profile, the stored school id is
					// sent; otherwise sch_id, which only the school search result sets.
					if(strSchoolName.equals(Share.getString(getApplicationContext(),
							GloableoKey.UserCollege))){
						obj.put("college", Share.getString(
								getApplicationContext(), GloableoKey.UserSchoolID));
					}else{
						obj.put("college", sch_id);
					}
					
					obj.put("username", strName);
					String json = obj.toString();
					String encryjson = AES.encrypt(json,
							HttpNet.readRemoteFile(mContext));
					final NameValuePair nameValuePair = new BasicNameValuePair(
							"json", encryjson);
					post(actionUrl, imageNameViewPairs, encryjson);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}


	}

	/**
	 * Adapter over introducelist; each row edits one entry's text and picture and can remove the
	 * entry.
	 */
	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {
			return introducelist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row view is inflated on every call, so each row gets fresh listeners bound to
			// its own position.
			View view = View.inflate(getApplicationContext(),
					R.layout.companyprofile, null);

			ImageView companyprofile_im_body = (ImageView) view
					.findViewById(R.id.companyprofile_im_body);
			EditText companyprofile_ed_body = (EditText) view
					.findViewById(R.id.companyprofile_ed_body);
			TextView companyprofile_tv_delete = (TextView) view
					.findViewById(R.id.companyprofile_tv_delete);

			// In edit mode non-admins cannot pick a picture or delete a row.
			if ("1".equals(islean)) {
				if (!Share.getString(getApplicationContext(),
						GloableoKey.soloAdmin).equals("1")) {
					companyprofile_im_body.setEnabled(false);
					companyprofile_im_body.setEnabled(false);
					companyprofile_tv_delete.setVisibility(View.GONE);
				}
			} else if ("0".equals(islean)) {

			}

			// Remembers which entry was tapped before the popup opens; the picture result is
			// written into introducelist at pos.
			companyprofile_im_body.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
					pos = position;
				}
			});
			// Removes the entry and redraws; the remaining rows are rebuilt with their new
			// positions.
			companyprofile_tv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					introducelist.remove(position);
					adapter.notifyDataSetChanged();

				}
			});
			// The watcher is added before setText below, so filling the field also writes the same
			// text back into the entry.
			companyprofile_ed_body.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The current text is written back, so clearing a field also clears the
					// stored text of the entry.
					introducelist.get(position).setText(String.valueOf(s));
				}
			});
			// Restores text kept in the entry, since the row view is rebuilt on each refresh.
			companyprofile_ed_body.setText(introducelist.get(position).getText());

			// Remote urls and local paths both go through bitmapUtils; an entry with no picture
			// keeps the layout's image.
			String strfile = introducelist.get(position).getUrl();
			if (!TextUtils.isEmpty(strfile)) {
				bitmapUtils.display(companyprofile_im_body, strfile);
			}

			return view;
		}

		class ViewHolder {
			public ImageView companyprofile_im_body, companyprofile_im_delete;
			public EditText companyprofile_ed_body;

		}
	}

	/* 初始化拍照时显示的PopupWindow */

	private void initPhotoView() {
		// Builds the full-screen popup with camera, gallery and cancel buttons used by the
		// introduction rows.
		pop = new PopupWindow(this);

		PublicWay.setNum(1);// 设置选择图片的最大张数

		View view = getLayoutInflater().inflate(R.layout.camara_pop, null);

		// 添加动画效果
		view.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.fade_in));

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(
				this, R.anim.in_to_top));

		// Match-parent size lets the whole backdrop take touches; tapping it dismisses, the same
		// as cancel.
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A background drawable is set together with focusable and outside-touchable so the popup
		// reacts to outside touches and back presses.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		pop.update();

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				// No output file is given, so the camera returns a small bitmap in the result
				// extras, read under GOCAMERA.
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(camera, GOCAMERA);
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				boolean isKitKatO;
				// From API 19 the picker uses ACTION_PICK on the media store images; older
				// versions use ACTION_GET_CONTENT. Both return an image Uri under GOPICTURE.
				if (Build.VERSION.SDK_INT >= 19)
					isKitKatO = true;
				else
					isKitKatO = false;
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
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	/* 打开相机拍照 */
	public void photo() {
		// Starts the camera writing to a fixed file under DCIM/Camera, replacing that file on each
		// call, with request code TAKE_PICTURE.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		filePath = Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera/upload.jpg";
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(filePath)));
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/* 处理点击拍照和相册中的图片返回 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each block below checks its own request code; the two if-chains and the switch run one
		// after another on every result.
		super.onActivityResult(requestCode, resultCode, data);
		// 相机返回
		if (requestCode == GOCAMERA && resultCode == RESULT_OK
				&& null != data) {
			// Without mounted storage the camera picture is dropped.
			String sdState = Environment.getExternalStorageState();
			if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}

			// File names come from the current time with pattern yyyyMMdd_hhmmss, where hh is the
			// 12-hour clock.
			String name = DateFormat.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA))
					+ ".jpg";
			// The bitmap comes from the "data" extra because the capture intent gave no output
			// file.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			FileOutputStream fout = null;
			File file = new File("/sdcard/pintu/");
			file.mkdirs();
			String filename = file.getPath() + File.separator + name;
			try {
				fout = new FileOutputStream(filename);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					fout.flush();
					fout.close();
					// The thumbnail path is stored only in filePath; the entry below gets the
					// full-size file.
					filePath = com.welnotra.cn.utils.BitmapUtils.getThumbUploadPath(filename);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs in finally, so the entry is set even when writing the file failed.
				SoloIntroduceData introduceData = introducelist.get(pos);
				introduceData.setUrl(filename);
				adapter.notifyDataSetChanged();
			}
		}
		// 相册返回
		else if (requestCode == GOPICTURE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String strimage = selectedImage.toString();

			if (strimage.contains("file://")) {
				filePath = selectedImage.toString().replace("file://", "");
			} else {
				// No row or no data column means no picture to use.
				String path = com.welnotra.cn.utils.BitmapUtils.galleryPath(this, selectedImage);
				if (path == null) {
					return;
				}
				filePath = path;
			}
			// The original path is recorded before the thumbnail step, so post never deletes the
			// user's own photo. If the thumbnail step throws, filePath stays the original path and
			// is still protected.
			galleryPaths.add(filePath);
			try {
				filePath = com.welnotra.cn.utils.BitmapUtils.getThumbUploadPath(filePath);
			} catch (Exception e) {

				e.printStackTrace();
			}
			SoloIntroduceData introduceData = introducelist.get(pos);
			introduceData.setUrl(filePath);
			adapter.notifyDataSetChanged();
		}
		// Result 10 replaces the tags with the picker's list; result 20 reloads the company from
		// the server.
		if (requestCode == REQUEST_PHOTO) {
			if (resultCode == 10) {
				listTags.clear();
				listTags.addAll((List<Tag>) data
						.getSerializableExtra("list"));
				// Plain colour drawables from the picker are mapped to their bq_ variants, the
				// unmarked look used in the tag click handler.
				for (int i = 0; i < listTags.size(); i++) {
					int color = listTags.get(i).getColor();
					if (color == R.drawable.blue) {
						listTags.get(i).setColor(
								R.drawable.bq_blue);
					} else if (color == R.drawable.green) {
						listTags.get(i).setColor(
								R.drawable.bq_green);
					} else if (color == R.drawable.purple) {
						listTags.get(i).setColor(
								R.drawable.bq_purple);
					} else if (color == R.drawable.red) {
						listTags.get(i).setColor(
								R.drawable.bq_red);
					} else if (color == R.drawable.yellow) {
						listTags.get(i).setColor(
								R.drawable.bq_yellow);
					}
				}
				tagView.setTags(listTags);
			} else if (resultCode == 20) {
				requestData();
			}
		}
		// These request codes come from other pickers and the crop step; the GOCAMERA, GOPICTURE
		// and REQUEST_PHOTO values match none of them and fall to default.
		switch (requestCode) {
		/**
		 * 调用相机后返回
		 */
		case PHOTO_REQUEST_CAMERA:
			if (resultCode == RESULT_OK) {
				// 判断存储卡是否可以用，可用进行存储
				if (hasSdcard()) {
					// The crop source is a fixed file in external storage.
					tempFile = new File(Environment
							.getExternalStorageDirectory(), "WelnoTra.jpg");
					PhotoUtils.startPicCut(
							Uri.fromFile(tempFile),
							mContext, PHOTO_REQUEST_CUT);
				} else {
					toast("未找到存储卡，无法存储照片！");
				}
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			// 获取相册后的数据，开始裁剪
			if (resultCode == RESULT_OK) {
				// Only a toast is shown when the card is unavailable; the crop still starts.
				if (!SDCardUtils.isSDCardEnable()) {
					ToastUtil.showShortToast(
							EnterCompanyInformationAct.this,
							"SD卡不可用，请检查SD卡状态");
				}
				PhotoUtils.startPicCut(data.getData(),
						EnterCompanyInformationAct.this,
						PHOTO_REQUEST_CUT);
			}
			break;
		case PHOTO_REQUEST_CUT:
			// 从剪切图片返回的数据
			if (resultCode == RESULT_OK && data != null) {
				try {
					// The cropped image is read from PhotoUtils.uritempFile rather than from the
					// returned intent. If decoding throws, photo keeps its earlier value.
					photo = BitmapFactory
							.decodeStream(getContentResolver()
									.openInputStream(
											PhotoUtils.uritempFile));

					from = MyFileUtils.setPicToView(photo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Updates the logo view only when a bitmap exists; from was already set by
				// setPicToView if that call succeeded.
				if (photo != null) {
					// 设置到ImageView上
					ECI_imgLogo.setImageBitmap(photo);
				}
			}
			break;

		// School search result; a null intent, for example after cancel, changes nothing.
		case 99:
			if (data != null) {
				sch_id = data.getStringExtra("sch_id");
				String sch_name = data.getStringExtra("sch_name");
				editSchoolName.setText(sch_name);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 检查设备是否存在SDCard的工具方法
	 */
	private boolean hasSdcard() {
		// True only for the MEDIA_MOUNTED state; read-only media counts as missing.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Called from post's worker thread, so the dialog and toast are moved onto the UI thread.
	 */
	private void showPostError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogView.getInstance().dismiss();
				toast(AppConfig.NULL_MESSAGE_EXCEPTION);
			}
		});
	}

	/**
	 * Uploads on its own thread: headers, one file part per pair, then the encrypted "json" part.
	 * The response code decides success, stored profile updates, file cleanup and where the screen
	 * goes next.
	 */
	public String post(final String url,
			final List<NameValuePair> nameValuePairs, final String encryjson) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				final HttpPost request = new HttpPost(url);
				try {
					String devicetype = Share.getString(mContext,
							GloableoKey.UserID);

					// The header named devicetype carries the stored UserID value.
					request.setHeader("devicetype", devicetype);
					request.setHeader("brand", Build.BRAND);// 设备品牌
					request.setHeader("device", Build.MODEL); // 型号
					request.setHeader("system", "android");
					request.setHeader("systemname", Build.VERSION.RELEASE); // 系统版本号
					request.setHeader("wgroup",
							Share.getString(mContext, GloableoKey.KID));
					PackageManager packageManager = mContext
							.getPackageManager();
					PackageInfo packInfo = packageManager.getPackageInfo(
							mContext.getPackageName(), 0);
					String version = packInfo.versionName;
					request.setHeader("appversion", version); // 客户端版本号
					// Every pair's value is opened as a file, so callers must pass only local
					// paths.
					MultipartEntity entity = new MultipartEntity();
					for (int i = 0; i < nameValuePairs.size(); i++) {
						FileBody fileBody = new FileBody(new File(
								nameValuePairs.get(i).getValue()));
						String name = nameValuePairs.get(i).getName();
						FormBodyPart formBodyPart = new FormBodyPart(name,
								fileBody);
						entity.addPart(formBodyPart);
					}
					// The JSON part is added last, after all file parts.
					entity.addPart("json", new StringBody(encryjson, Charset
							.forName("UTF-8")));
					long size = entity.getContentLength();
					Log.e("lsl","size = " + size);
					request.setEntity(entity);
					// 发送请求，得到响应
					HttpResponse response = client.execute(request);
					int httpStatusCode = response.getStatusLine()
							.getStatusCode();
					// A non-200 status dismisses the dialog and throws TimeoutException, so the
					// shared catch shows the error toast.
					if (httpStatusCode != 200) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								DialogView.getInstance().dismiss();
							}
						});

						throw new TimeoutException();
					}

					result = EntityUtils.toString(response.getEntity(),
							"UTF-8");
					// Trims "\0" from the ends of the body before it is parsed.
					String mytrim = myRequest.sideTrim(result, "\0");

					final infoEnterData enterData = JsonUtil.getJsonUtil(
							mytrim, getApplicationContext());
					final String code = enterData.getCode();
					final String data = enterData.getData();
					if (!TextUtils.isEmpty(code)) {
						// Any non-empty code without a minus sign counts as success. Example:
						// "608" succeeds and "-1" goes to the failure branch.
						if (!code.contains("-")) {
							Share.putString(mContext, GloableoKey.soloname,
									strCompanyName);
							// Each returned field is stored only when present, so missing fields
							// keep their old stored values; positiontype is set to "1" only when
							// data came back.
							if (!TextUtils.isEmpty(data)) {
								JSONObject obj = new JSONObject(data);
								String soloAdmin=obj.optString("soloAdmin");
								String soloCompanyID = obj.optString("solo");
								String logo = obj.optString("logo");
								String member = obj.optString("member");
								String group = obj.optString("group");
								if (!TextUtils.isEmpty(member)) {
									Share.putString(mContext,
											GloableoKey.member, member);
								}
								if (!TextUtils.isEmpty(group)) {
									Share.putString(mContext,
											GloableoKey.sologroup, group);
								}
								if (!TextUtils.isEmpty(logo)) {
									Share.putString(mContext,
											GloableoKey.logo, logo);
								}
								if(!TextUtils.isEmpty(soloAdmin)){
									Share.putString(mContext, GloableoKey.soloAdmin, soloAdmin);
								}
								if(!TextUtils.isEmpty(soloCompanyID)){
									Share.putString(mContext, GloableoKey.Solo, soloCompanyID);
								}
								Share.putString(mContext,
										GloableoKey.positiontype, "1");

							}

							// After a successful upload the local files listed in the entries are
							// deleted. Remote URLs do not exist as files and are skipped, and
							// original gallery photos are kept.
							for (int i = 0; i < introducelist.size(); i++) {
								// Deletes local files named by the entries, except those in
								// galleryPaths; http urls are not files and fail the exists check.
								final String pathfile = introducelist.get(i)
										.getUrl();
								if (!TextUtils.isEmpty(pathfile)) {
									File f = new File(pathfile);
									if (f.exists() && !galleryPaths.contains(pathfile)) {
										// 删除本地文件
										f.delete();
									}
								}
							}

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DialogView.getInstance().dismiss();
									toast(enterData.getMessage());
									// After creating, any running IndexActivity is finished and a
									// new one started so it reloads with the new company; after
									// editing, the screen just closes.
									if (islean.equals("0")) {
										if(IndexActivity.instance!=null){
											IndexActivity.instance.finish();
										}
										Intent intent = new Intent(EnterCompanyInformationAct.this, IndexActivity.class);
										startActivity(intent);
										finish();
									} else if(islean.equals("1")){
										finish();
									}
								}
							});

						} else {
							// fail
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DialogView.getInstance().dismiss();
									toast(enterData.getMessage());
								}
							});
						}
					} else {
						// An empty code is treated as a failed post.
						showPostError();
					}

				} catch (TimeoutException e) {
					// Also reached by the non-200 path above, where the dialog was already
					// dismissed.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogView.getInstance().dismiss();
							toast(AppConfig.NULL_MESSAGE_EXCEPTION);
						}
					});
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					showPostError();
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					showPostError();
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					showPostError();
					e.printStackTrace();
				} catch (IOException e) {
					showPostError();
					e.printStackTrace();
				} catch (JSONException e) {
					showPostError();
					e.printStackTrace();
				}
			}
		}).start();

		return result;
	}

	/**
	 * 初始化请求
	 */
	public void BaseRequest() {
		// connectTimeout is only stored; the client uses the values set below.
		connectTimeout = 5000;
		HttpParams params = new BasicHttpParams();
		// Waits up to 10 s for a pooled connection, 50 s to connect and 20 s for reads.
		ConnManagerParams.setTimeout(params, 10000);
		HttpConnectionParams.setConnectionTimeout(params, 50000);
		HttpConnectionParams.setSoTimeout(params, 20000);

		// Registers plain http on port 80 and https on port 443 with the default SSL socket
		// factory.
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// A thread-safe manager lets the worker threads share one client.
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				params, schReg);
		client = new DefaultHttpClient(conMgr, params);
	}
	/**
	 * 公司一些资料请求
	 */
	private void requestData() {
		// Asks the server for the stored company's data by its id and fills the screen, the
		// entries and the tags.
		Map<String, String> map = new HashMap<>();
		map.put("id", Share.getString(mContext, GloableoKey.Solo));
		RequestParams params = myRequest.MyRequestParams(mContext, map, "1");
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		// Cached GET responses expire after 5000 ms; this request is a POST.
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_soloInfo, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 解析json数据 ：把服务器数据实体化
						introducelist.clear();
						listTags.clear();
						String result = responseInfo.result;
						result = myRequest.sideTrim(result, "\0");
						try {
							final infoEnterData enterData = JsonUtil.getJsonUtil(
									result, mContext);
							String code = enterData.getCode();
							// Only code 608 is treated as company data; any other code shows the
							// server message.
							if ("608".equals(code)) {
								JSONObject object = new JSONObject(
										enterData.getData());
								final BitmapUtils bitmapUtils = new BitmapUtils(
										mContext);
								String name = object.optString("name");
								id = object.optString("id");
								final String logo = object.optString("logo");
								Share.putString(getApplicationContext(), GloableoKey.logo, logo);
								String slogan = object.optString("slogan");
								// An empty logo shows the bundled default; the value is stored
								// either way.
								if(TextUtils.isEmpty(logo)){
									ECI_imgLogo.setImageResource(R.drawable.solo_logo);
								}else{
									bitmapUtils.display(ECI_imgLogo, logo);
								}
								editCompanyName.setText(name);
								editCompanyDescribe.setText(slogan);
								String tv_introduce = object
										.optString("introduce");
								// The introduce field is a JSON array string of objects with url,
								// text, width and height.
								if (!TextUtils.isEmpty(tv_introduce)) {
									try {
										JSONArray introduce = new JSONArray(
												tv_introduce);
										for (int i = 0; i < introduce
												.length(); i++) {
											JSONObject items = introduce
													.optJSONObject(i);
											SoloIntroduceData introduceData = new SoloIntroduceData();
											introduceData.setUrl(items
													.optString("url"));
											introduceData.setText(items
													.optString("text"));
											introduceData.setWidth(items
													.optString("width"));
											introduceData.setHeight(items
													.optString("height"));
											introducelist.add(introduceData);
										}
										DialogView.getInstance().dismiss();
									} catch (Exception e) {
										DialogView.getInstance().dismiss();
									}
								} else {
									DialogView.getInstance().dismiss();
								}
								// 标签
								String label = object.optString("label");
								// Each tag's colour comes from its parent id mod 5. Example:
								// parent "12" gives 12 % 5 = 2, purple. A parent that is not a
								// number throws, stopping the loop, and tags added before it are
								// kept.
								listTags.clear();
								String tname;
								String tlaleID;
								try {
									if (!TextUtils.isEmpty(label)) {
										JSONArray arraylabel = new JSONArray(
												label);
										for (int i = 0; i < arraylabel.length(); i++) {
											JSONObject labelobject = arraylabel
													.getJSONObject(i);
											Tag tag = new Tag();
											tname = labelobject.optString("name");
											tag.setName(tname);
											tlaleID = labelobject.optString("id");
											tag.setLableID(tlaleID);
											String parent = labelobject.optString("parent");
											tag.setParent(parent);
											int mycolor = Integer.valueOf(parent);
											int num = mycolor % 5;
											if (num == 0) {
												tag.setColor(R.drawable.bq_yellow);
											} else if (num == 1) {
												tag.setColor(R.drawable.bq_green);
											} else if (num == 2) {
												tag.setColor(R.drawable.bq_purple);
											} else if (num == 3) {
												tag.setColor(R.drawable.bq_blue);
											} else if (num == 4) {
												tag.setColor(R.drawable.bq_red);
											}
											// Loaded tags start unmarked.
											tag.setIslean(true);
											listTags.add(tag);
										}
									}
								} catch (Exception e) {
									DialogView.getInstance().dismiss();
								}
								// Runs even after a label parse error, so the screen shows
								// whatever was parsed.
								tagView.setTags(listTags);
								adapter.notifyDataSetChanged();
								} else {
									DialogView.getInstance().dismiss();
									toast(enterData.getMessage());
								}
						} catch (Exception e) {
							DialogView.getInstance().dismiss();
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
	 * Downloads one remote picture on a worker thread, repoints the entry at index i to the local
	 * file, and dismisses the dialog when i is the last index.
	 */
	private void saveimae(String arrimage, int i) {
		final int position = i;
		final String  imageurl = arrimage;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Timestamped name under /mnt/sdcard, the same scheme Changecompany uses for
					// downloads.
					String url = "/mnt/sdcard/" + System.currentTimeMillis()
							+ ".jpg";
					URL url2 = new URL(imageurl);
					HttpURLConnection conn = (HttpURLConnection) url2
							.openConnection();

					conn.setConnectTimeout(5000);
					// 设置请求方式
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					// 如果请求码是200，获取服务器返回的数据
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						FileOutputStream fos = new FileOutputStream(url);
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						// 关流,释放资源
						is.close();
						fos.close();
						// Only set after a 200 response and a full write; on IOException the entry
						// keeps its remote url.
						introducelist.get(position).setUrl(url);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Only the last entry's download closes the dialog, whether or not
								// the earlier ones have finished.
								if (introducelist.size() - 1 == position) {
									DialogView.getInstance().dismiss();
								}
							}
						});
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}
}
