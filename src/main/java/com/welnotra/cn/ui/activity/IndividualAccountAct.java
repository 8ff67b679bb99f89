/*
 * Shows the signed-in user's profile summary, opens the profile-related screens and runs a
 * two-step logout. initData fills the name, ID line, avatar and type badge from values in Share,
 * and onStart redraws the avatar when the isChangeAvatar flag is "true". The exit row opens a
 * confirm dialog, and confirming calls logout(), which signs out through HXSDKHelper. Only when
 * that succeeds does isOpen() post the stored token to the server logout endpoint. A server code
 * of "120" clears stored data via utilsData.UtilsDelete and restarts the home screen.
 */
package com.welnotra.cn.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.money.MyAcountActivity;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.CircleImageView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.utilsData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class IndividualAccountAct extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private CircleImageView img_avatar;
	/**
	 * name and nick are read once in initData and reused unchanged by onStart.
	 */
	private String name;
	private TextView tv_name;
	private TextView tv_userid;
	private TextView tv_type;
	private String nick;
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_individual_account);
		// mContext is set here and read by initData, onStart and the network calls, so they depend
		// on this method having run.
		mContext = IndividualAccountAct.this;
	}

	protected void initViews() {
		super.initViews();
		img_avatar = (CircleImageView) findViewById(R.id.AI_ImgAvatar);
		tv_name = (TextView) findViewById(R.id.IA_tv_name);
		tv_userid = (TextView) findViewById(R.id.IA_tv_userid);
		tv_type = (TextView) findViewById(R.id.IA_tv_type);
		 findViewById(R.id.AI_rl_userpic).setOnClickListener(this);
		findViewById(R.id.AI_rl_setting).setOnClickListener(this);
		findViewById(R.id.AI_rl_aboutMe).setOnClickListener(this);
		findViewById(R.id.AI_rl_exit).setOnClickListener(this);
		findViewById(R.id.IA_imgNewcode).setOnClickListener(this);
		findViewById(R.id.AI_rl_individual).setOnClickListener(this);
	}

	
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.Personal_center);
		name = Share.getString(mContext, GloableoKey.UserName);
		nick = Share.getString(mContext, GloableoKey.UserNick);
		// TextUtils.isEmpty treats null and "" alike, so the nickname is shown whenever no user
		// name is stored.
		if (TextUtils.isEmpty(name)) {
			tv_name.setText(nick);
		} else {
			tv_name.setText(name);
		}
		tv_userid.setText("高校号:"+Share.getString(mContext, GloableoKey.HXID));
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_avatar,
				Share.getString(mContext, GloableoKey.UserAvatar));
		// Type "2" gets the student badge and "3" the teacher badge, each with its own background.
		// Any other value, including a missing one, hides the badge with GONE so it takes no
		// space.
		if("2".equals(Share.getString(mContext, GloableoKey.UserType))){
			tv_type.setText("学生");
			tv_type.setBackgroundResource(R.drawable.rounded_stubankgroud);
		}else if("3".equals(Share.getString(mContext, GloableoKey.UserType))){
			tv_type.setText("老师");
			tv_type.setBackgroundResource(R.drawable.rounded_terbackground);
		}else{
			tv_type.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// InputNickName sets isChangeAvatar to "true" after a successful save. The avatar is then
		// reloaded and the name line rewritten from the fields cached in initData. The flag is
		// read here but not cleared.
		if ("true".equals(Share.getString(mContext,
				GloableoKey.isChangeAvatar))) {
			BitmapUtils bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.display(img_avatar,
					Share.getString(mContext, GloableoKey.UserAvatar));
			if (TextUtils.isEmpty(name)) {
				tv_name.setText(nick);
			} else {
				tv_name.setText(name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.AI_rl_userpic:
			gotoActivity(PersonalActivity.class);
			break;
			//高校号二维码
		case R.id.IA_imgNewcode:
			gotoActivity(newTwoDimensionCodeAty.class);
			break;
		case R.id.AI_rl_individual:
			gotoActivity(MyAcountActivity.class);
			break;
		case R.id.AI_rl_setting:
			gotoActivity(SettingActivity.class);
			break;
		case R.id.AI_rl_aboutMe:
			gotoActivity(AboutActivity.class);
			break;
		case R.id.AI_rl_exit:
			exitDialog();
			break;

		}
	}

	/**
	 * Signs out through HXSDKHelper first, and the server call in isOpen runs only after that
	 * succeeds. An error shows a "logout failed" toast and keeps the user on this screen.
	 */
	void logout() {
		getResources().getString(R.string.Are_logged_out);
		HXSDKHelper.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Posted to the UI thread because isOpen shows a loading dialog and may start and
				// finish activities.
				runOnUiThread(new Runnable() {
					public void run() {
						isOpen();
					}
				});
			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(IndividualAccountAct.this, "退出登录失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	//退出登录
		private void isOpen() {
			// Sends the stored token to the logout endpoint. The loading dialog is dismissed
			// in both onSuccess and onFailure.
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("token", Share.getString(this, GloableoKey.token));
			RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
			DialogView.getInstance().dialogshow(mContext);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(5000);
			httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_AUTOLOGIN_OUT, params,
					new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					DialogView.getInstance().dismiss();
					String result = responseInfo.result;
					result = myRequest.sideTrim(result, "\0");
					infoEnterData enData = null;
					try {
						enData = JsonUtil.getJsonUtil(result, mContext);
						enData.getData();
						// Code "120" accepts the logout: stored data is deleted, the existing
						// IndexActivity instance is finished, a new IndexActivity is started and
						// this screen closes. "-120" shows the server message, and any other code
						// changes nothing. A JSONException is only printed.
						if(enData.getCode().equals("120")){
							utilsData.UtilsDelete(getApplicationContext());
							//销毁首页实例
							IndexActivity.instance.finish();
							Intent intent = new Intent(IndividualAccountAct.this, IndexActivity.class);
							startActivity(intent);
							finish();
						}else if(enData.getCode().equals("-120")){
							toast(enData.getMessage());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					DialogView.getInstance().dismiss();
					Toast.makeText(IndividualAccountAct.this, "退出登录失败", Toast.LENGTH_SHORT).show();
					
				}
			});
		}

	/**
	 * The sure button dismisses the dialog and then calls logout, while cancel only dismisses it.
	 * dialog is final so both anonymous listeners can reach it.
	 */
	private void exitDialog() {
		final Dialog dialog = new Dialog(mContext, R.style.myDialog);
		dialog.setContentView(R.layout.dialog_exitlogin);
		dialog.findViewById(R.id.exit_Tvsure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						logout();
					}
				});
		dialog.findViewById(R.id.exit_TvCanner).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
}
