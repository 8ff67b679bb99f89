/*
 * Logs a user in through three chained requests: the phone number and password go to the app
 * server, the chat account it returns is logged into the chat service, and then the profile is
 * fetched and written to preferences. Each step starts only from the previous step's success
 * callback. The loading dialog opened in signIn stays up while the steps succeed and is dismissed
 * on the failure paths and on the final success. datautil carries the first response's account
 * data into the chat login. On the final success, removeAll is called on the application, any open
 * IndexActivity is finished and a new one is started.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.InfoDataUtil;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.welnotra.cn.chatuidemo.db.UserDao;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.HttpNet;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.university.TOApplication;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 登录：手机号和密码登录服务器，再登录聊天服务器，保存用户信息后回到主界面；可去注册和找回密码。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText login_ed_number, login_ed_password;
	/**
	 * Set from the trimmed input on each login tap. The chat-login callback later stores password
	 * in the application and in preferences.
	 */
	private String number, password;
	/**
	 * Account data parsed from the login response. hxHttp reads its chat id and chat password, so
	 * it must be set before hxHttp runs.
	 */
	private InfoDataUtil datautil;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initViews() {
		super.initViews();
		login_ed_number = (EditText) findViewById(R.id.login_ed_number);
		login_ed_password = (EditText) findViewById(R.id.login_ed_password);
		findViewById(R.id.login_bt_login).setOnClickListener(this);
		findViewById(R.id.login_tv_register).setOnClickListener(this);
		findViewById(R.id.login_tv_forget).setOnClickListener(this);
		findViewById(R.id.login_im_return).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_bt_login:
			// Both fields are trimmed, so input made only of spaces counts as empty.
			number = login_ed_number.getText().toString().trim();
			password = login_ed_password.getText().toString().trim();
			// The checks run in order and only the first failing one is shown; signIn starts only
			// when all three pass.
			if (TextUtils.isEmpty(number)) {
				toast("手机号码不能为空");
			} else if (!PhoneUtils.isMobileNo(number)) {
				toast("无效的手机号码");
			} else if (TextUtils.isEmpty(password)) {
				toast("密码不能为空");
			} else {
				signIn();
			}
			break;
		case R.id.login_tv_register: // 注册
			startActivity(new Intent(this, DataActivity.class));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.login_tv_forget: // 忘记密码
			startActivity(new Intent(this, RetrievepasswordActivity.class));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.login_im_return:
			finish();
			break;
		default:
			break;
		}
	}

	/** 登录服务器：number, key, pwd */
	private void signIn() {
		// Request fields: the phone number, the value HttpNet.getInstancal returns for the
		// application context, and the password.
		Map<String, String> map = new HashMap<String, String>();
		map.put("number", number);
		map.put("key", HttpNet.getInstancal(getApplicationContext()));
		map.put("pwd", password);
		DialogView.getInstance().dialogshow(this);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_LOGIN,
				myRequest.MyRequestParams(this, map, "2"), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									myRequest.sideTrim(responseInfo.result, "\0"), LoginActivity.this);
							// datautil is parsed before the code is checked, so it is set even for
							// a rejected login; only hxHttp reads it.
							datautil = JsonUtil.InfoDatas(enterData.getData(), getApplicationContext());
							// Only code "101" moves on to the chat login, and the dialog stays
							// open for it. Any other code shows the server's message and closes
							// the dialog.
							if ("101".equals(enterData.getCode())) {
								hxHttp(); // 调用环信登录
							} else {
								toast(enterData.getMessage());
								DialogView.getInstance().dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							toast("服务器连接异常");
							DialogView.getInstance().dismiss();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						toast("服务器连接异常");
						DialogView.getInstance().dismiss();
					}
				});
	}

	/** 登录聊天服务器，成功后保存登录信息并取用户资料 */
	private void hxHttp() {
		// The chat login uses the im id and hxpwd from the server response, not the typed
		// password.
		EMChatManager.getInstance().login(datautil.getIm(), datautil.getHxpwd(), new EMCallBack() {
			@Override
			public void onSuccess() {
				TOApplication.getApplication().setUserName(datautil.getIm());
				TOApplication.getApplication().setPassword(password);
				// Loads the groups and conversations for this account before the contacts and
				// login values are stored.
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				initializeContacts();
				// These values are written before RequestDay runs, because RequestDay reads the
				// token stored here from preferences. Calling it earlier would send an older or
				// missing token.
				Share.putString(LoginActivity.this, GloableoKey.UserType, datautil.getType());
				Share.putString(LoginActivity.this, GloableoKey.HXID, datautil.getIm());
				Share.putString(LoginActivity.this, GloableoKey.token, datautil.getToken());
				Share.putString(LoginActivity.this, GloableoKey.UserID, datautil.getUid());
				Share.putString(LoginActivity.this, GloableoKey.KID, datautil.getKid());
				Share.putString(LoginActivity.this, GloableoKey.PASSWORD, password);
				Share.putString(LoginActivity.this, GloableoKey.HXPWD, datautil.getHxpwd());
				Share.putString(LoginActivity.this, GloableoKey.STATE, "yes");
				RequestDay();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				// The toast and the dialog dismiss are posted to the UI thread with runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						toast("登录失败，服务器连接异常， 稍后请重试！");
						DialogView.getInstance().dismiss();
					}
				});
			}
		});
	}

	/** 取用户资料并保存，然后回到新的主界面 */
	private void RequestDay() {
		Map<String, String> maps = new HashMap<String, String>();
		// Only the token saved by hxHttp's success path is sent.
		maps.put("token", Share.getString(this, GloableoKey.token));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_INFO,
				myRequest.MyRequestParams(this, maps, "1"), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(responseInfo.result, getApplicationContext());
							InfoDataUtil d = JsonUtil.InfoDatas(enterData.getData(), getApplicationContext());
							// Only code "131" completes the login. The profile is saved, the
							// dialog is closed, removeAll is called, any IndexActivity still alive
							// is finished and a new one is started, so one main screen is left.
							if ("131".equals(enterData.getCode())) {
								saveInfo(d);
								DialogView.getInstance().dismiss();
								TOApplication.getApplication().removeAll();
								// IndexActivity.instance is the static reference IndexActivity
								// sets in setContentView and clears in onDestroy. It is null when
								// no main screen is open.
								if (IndexActivity.instance != null) {
									IndexActivity.instance.finish();
								}
								startActivity(new Intent(LoginActivity.this, IndexActivity.class));
								// RESULT_OK tells a caller that started this screen for a result
								// that the login finished.
								setResult(RESULT_OK);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						DialogView.getInstance().dismiss();
						toast("登录失败");
					}
				});
	}

	/**
	 * Writes one preference through the application context; saveInfo calls it once for each
	 * field.
	 */
	private void put(String key, String value) {
		Share.putString(getApplicationContext(), key, value);
	}

	/** 保存用户资料，与注册、找回密码后的登录相同 */
	private void saveInfo(InfoDataUtil d) {
		put(GloableoKey.STATE, "yes");
		put(GloableoKey.UserType, d.getType());
		put(GloableoKey.UserSex, d.getSex());
		put(GloableoKey.UserBirthday, d.getBirthday());
		put(GloableoKey.HXID, d.getIm());
		put(GloableoKey.UserNumber, d.getNumber());
		put(GloableoKey.UserNick, d.getNick());
		put(GloableoKey.UserName, d.getName());
		put(GloableoKey.UserAvatar, d.getAvatar());
		put(GloableoKey.OPEN, d.getOpen());
		put(GloableoKey.UserThumb, d.getThumb());
		put(GloableoKey.UserCollege, d.getCollege());
		put(GloableoKey.UserMajor, d.getMajor());
		put(GloableoKey.UserVersion, d.getVersion());
		put(GloableoKey.UserClass, d.getClasses());
		put(GloableoKey.UserActive, d.getActive());
		put(GloableoKey.UserStructure, d.getStructure());
		put(GloableoKey.FV, d.getFv());
		put(GloableoKey.STAT, d.getState());
		put(GloableoKey.TeamID, d.getTeam());
		put(GloableoKey.TeamimID, d.getTeamim());
		put(GloableoKey.UserSchoolID, d.getCid());
		put(GloableoKey.Solo, d.getSolo());
		put(GloableoKey.soloAdmin, d.getSoloAdmin());
		put(GloableoKey.solotype, d.getSolotype());
		put(GloableoKey.attime, d.getAttime());
		put(GloableoKey.soloname, d.getSoloname());
		put(GloableoKey.education, d.getEducation());
		put(GloableoKey.member, d.getMember());
		put(GloableoKey.positiontype, d.getPositiontype());
		put(GloableoKey.position, d.getPosition());
		put(GloableoKey.introduce, d.getIntroduce());
		put(GloableoKey.logo, d.getLogo());
		put(GloableoKey.solograde, d.getSolograde());
		put(GloableoKey.approve, d.getApprove());
		put(GloableoKey.sologroup, d.getSologroup());
	}

	/** 好友列表和"申请与通知"、"群聊"两项存入内存和数据库 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// Nothing is stored unless the chat service reports a logged-in user. This method runs
		// from the chat login's success callback.
		if (EMChat.getInstance().isLoggedIn()) {
			try {
				for (String username : EMContactManager.getInstance().getContactUserNames()) {
					userlist.put(username, new User(username));
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			// The two "item_" rows have fixed usernames; GroupPickContactsActivity2 filters them
			// out by that prefix.
			User newFriends = new User("item_new_friends");
			newFriends.setNick(getResources().getString(R.string.Application_and_notify));
			User groupUser = new User("item_groups");
			groupUser.setNick(getResources().getString(R.string.group_chat));
			// Only the group row gets an empty header.
			groupUser.setHeader("");
			userlist.put("item_groups", groupUser);
			userlist.put("item_new_friends", newFriends);
			((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
			// The same map is also saved to the database through UserDao, as a list of its values.
			new UserDao(this).saveContactList(new ArrayList<User>(userlist.values()));
		}
	}
}
