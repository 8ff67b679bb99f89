/*
 * Work-study and bursary page. After its layout is inflated, it posts the stored token to the
 * support index endpoint. From the reply it fills up to two video thumbnails with their play
 * paths, a list of funding records through PracticeAdapter, and a tag cloud of organizations. The
 * apply panel checks the stored login state and then either asks for the grant status or opens the
 * login page. Other taps open the video, relay, organization or investor pages, using fields that
 * requestHttp filled; those fields stay null until a usable reply arrives.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welnotra.cn.ui.adapter.PracticeAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.NoScrollListview;
import com.welnotra.cn.ui.widget.RoundImageView;
import com.welnotra.cn.ui.widget.TagCloudView;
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

/**
 * 勤工俭学+勤工助学
 * 
 * 
 */
public class PracticeActivity extends BaseActivity implements View.OnClickListener,
		TagCloudView.OnTagClickListener {

	private TextView message_title;
	private NoScrollListview Plistview;
	private PracticeAdapter PracticeAdapter;
	private ArrayList<Map<String, String>> alist;
	private LinearLayout lin_LoveVideo, lin_LoveRelay, Lin_charity,
			linearGoto;
	private Map<String, String> map;
	private TagCloudView tagCloudView;
	private List<String> tags;
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private String STATE;
	private RoundImageView Img_Video1, Img_Video2;
	/**
	 * Filled from the first and second "video" entries and read by onClick. If the reply has fewer
	 * entries, or has not arrived yet, they are passed on as null extras.
	 */
	private String pathvide_img0, pathvide_img1, video_path1, video_path2;
	/**
	 * STATE is read when the page is created and read again on each apply tap.
	 */
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_practice);
		mContext = this;
		bitmapUtils = new BitmapUtils(mContext);
		STATE = Share.getString(mContext, GloableoKey.STATE);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// 初始化用户组件
		message_title = (TextView) findViewById(R.id.message_title);
		Plistview = (NoScrollListview) findViewById(R.id.actPractice_listview);
		Plistview.setFocusable(false);
		linearGoto = (LinearLayout) findViewById(R.id.work_linearGoto);

		lin_LoveVideo = (LinearLayout) findViewById(R.id.practice_linLoveVIdeo);
		lin_LoveRelay = (LinearLayout) findViewById(R.id.practice_lin_LoveRelay);
		Lin_charity = (LinearLayout) findViewById(R.id.practice_lin_charity_organization);
		tagCloudView = (TagCloudView) findViewById(R.id.tag_cloud_view);
		Img_Video1 = (RoundImageView) findViewById(R.id.Img_Video1);
		Img_Video2 = (RoundImageView) findViewById(R.id.Img_Video2);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		linearGoto.setOnClickListener(this);
		lin_LoveVideo.setOnClickListener(this);
		lin_LoveRelay.setOnClickListener(this);
		Lin_charity.setOnClickListener(this);
		tagCloudView.setOnTagClickListener(this);
		tagCloudView.setOnClickListener(this);
		findViewById(R.id.pra_iv_video1).setOnClickListener(this);
		findViewById(R.id.pra_iv_video2).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.bursary);
		requestHttp();
	}

	// 网络请求
	private void requestHttp() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		// The dialog opened here is closed in both onSuccess and onFailure, so each path needs its
		// dismiss call.
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Supportindex,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// NUL characters are trimmed from the raw body before JsonUtil splits it
						// into a code, a message and a data string.
						String data = myRequest.sideTrim(responseInfo.result,
								"\0");
						try {
							infoEnterData jsonUtil = JsonUtil.getJsonUtil(data,
									mContext);
							String code = jsonUtil.getCode();
							String message = jsonUtil.getMessage();
							data = jsonUtil.getData();
							if (!TextUtils.isEmpty(code)) {
								
								// For this endpoint "408" marks a usable reply. Any other
								// non-empty code shows the server message as a toast, and an empty
								// code shows nothing.
								if ("408".equals(code)) {
									JSONObject jsonob = new JSONObject(data);
									JSONArray arrayvideo = jsonob
											.optJSONArray("video");
									if (arrayvideo == null) {
										arrayvideo = new JSONArray();
									}
									for (int i = 0; i < arrayvideo.length(); i++) {
										JSONObject jsonItem = arrayvideo
												.optJSONObject(i);
										// Only indexes 0 and 1 are read, one for each thumbnail,
										// so further videos are ignored.
										if (i==0) {
											pathvide_img0 = jsonItem.optString("video_img");
											bitmapUtils.display(
													Img_Video1,
													jsonItem.optString("video_img"));
											video_path1=jsonItem.optString("video_path");
										}
										if (i==1) {
											pathvide_img1 = jsonItem.optString("video_img");
											bitmapUtils.display(
													Img_Video2,
													jsonItem.optString("video_img"));
											video_path2=jsonItem.optString("video_path");
										}
									
									}
									// If "video", "support" or "organization" is absent, it is
									// treated as an empty array.
									JSONArray arraysupport = jsonob
											.optJSONArray("support");
									if (arraysupport == null) {
										arraysupport = new JSONArray();
									}
									alist = new ArrayList<Map<String, String>>();
									for (int i = 0; i < arraysupport.length(); i++) {
										JSONObject jsonItem = arraysupport
												.optJSONObject(i);
										// Each record becomes a string map for PracticeAdapter,
										// and every row gets the same fixed img value.
										map = new HashMap<String, String>();
										map.put("img", "2130837867");
										map.put("name",
												jsonItem.optString("or_name"));
										map.put("result", "资助了");
										map.put("student",
												jsonItem.optString("su_name"));
										// The school is wrapped in parentheses, so su_school "A"
										// is shown as "(A)".
										map.put("school",
												"("
														+ jsonItem
																.optString("su_school")
														+ ")");
										map.put("type",
												jsonItem.optString("su_type"));
										map.put("money", jsonItem
												.optString("su_money"));
										alist.add(map);
									}
									// A new adapter is built for each reply; the old one is not
									// updated.
									PracticeAdapter = new PracticeAdapter(
											mContext, alist);
									Plistview.setAdapter(PracticeAdapter);
									JSONArray arrayorganization = jsonob
											.optJSONArray("organization");
									if (arrayorganization == null) {
										arrayorganization = new JSONArray();
									}
									tags= new ArrayList<String>();
									for (int i = 0; i < arrayorganization
											.length(); i++) {
										JSONObject jsonob2 = arrayorganization
												.getJSONObject(i);
										// Each tag joins the id and name as "or_id/or_name", so id
										// 7 with name "Fund" gives "7/Fund". onTagClick splits the
										// tag back apart at the first slash.
										tags.add(jsonob2.optString("or_id")+"/"+jsonob2.optString("or_name"));
									}
									tagCloudView.setTags(tags);
								} else {
									ToastUtil.showShortToast(mContext, message);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This is also reached after a JSONException, because the catch falls
						// through.
						DialogView.getInstance().dismiss();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
					}
				});

	}

	// 申请表提交请求
	private void SubmitAnswers() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(mContext, GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SupportisGrants,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Unlike in requestHttp, the dialog is closed before parsing, so it closes
						// even when parsing fails.
						DialogView.getInstance().dismiss();
						String data = myRequest.sideTrim(responseInfo.result,
								"\0");
						try {
							infoEnterData jsonUtil = JsonUtil.getJsonUtil(data,
									mContext);
							String code = jsonUtil.getCode();
							String message = jsonUtil.getMessage();
							data = jsonUtil.getData();
							if (!TextUtils.isEmpty(code)) {
								// For "412", a grants value other than "1" or "2" does nothing.
								// "-412" shows the server message, and any other code is ignored.
								if ("412".equals(code)) {
									JSONObject jsonob = new JSONObject(data);
									String grants = jsonob.optString("grants");
									/** 1已经申请 2必须填写申请表申请 */
									if ("1".equals(grants)) {
										toast("已经申请过了，正在审核！");
									} else if ("2".equals(grants)) {
										gotoActivity(ApplyTableActivity.class);
									}

								} else if ("-412".equals(code)) {
									toast(message);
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

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 填写申请表
		case R.id.work_linearGoto:/** 用户是否登录 */
			// STATE is read again here, so a login finished in LoginActivity after this page
			// opened is seen. Only the exact string "yes" counts as logged in.
			STATE = Share.getString(mContext, GloableoKey.STATE);
			if ("yes".equals(STATE)) {
				SubmitAnswers();
			} else {
				Intent intent = new Intent(PracticeActivity.this,
						LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.layout_b2t_in,
						R.anim.layout_b2t_out);
			}
			break;
		case R.id.pra_iv_video1:// 点击播放视频
			startActivity(new Intent(mContext, VideoPlayAct.class).putExtra(
					"path", video_path1).putExtra("Img_Video", pathvide_img0));
			break;
		case R.id.pra_iv_video2:// 点击播放视频
			startActivity(new Intent(mContext, VideoPlayAct.class).putExtra(
					"path", video_path2).putExtra("Img_Video", pathvide_img1));
			break;
		case R.id.practice_lin_LoveRelay:// 爱心接力
			startActivity(new Intent(mContext, LoveRelayActivity.class));
			break;
		case R.id.practice_lin_charity_organization:
			// 资助机构
			startActivity(new Intent(mContext, CharityOrganizationActivity.class).putExtra("type","1"));
			break;

		// The love-video panel and the tag cloud view also use this listener but have no case, so
		// their taps end here and do nothing.
		default:
			break;
		}
	}

	@Override
	public void onTagClick(int position) {
		// -1 only shows a test toast. Any other position indexes tags in the order requestHttp
		// built them.
		if (position == -1) {
			Toast.makeText(getApplicationContext(), "测试", 0).show();
		} else {
			String str=tags.get(position);
			int index=str.indexOf("/");
			// For "7/Fund", index is 1, so or_id is "7" and title is "Fund". Extra slashes stay in
			// the title, and a tag with no slash makes index -1, so substring throws.
			String or_id=str.substring(0, index);
			String title=str.substring(index+1,str.length());
			startActivity(new Intent(mContext, InvestorDetailActivity.class).putExtra("or_id", or_id).putExtra("title",title).putExtra("type", "1"));
		}
	}

}
