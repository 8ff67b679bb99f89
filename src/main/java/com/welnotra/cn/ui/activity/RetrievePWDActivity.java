/*
 * Resets the user's password with a key passed in through the intent, then logs straight in with
 * the new password and opens the main screen. A submit click checks both fields, getpsw posts the
 * new password with editkey, and a positive code calls signIn, which posts number, a key from
 * HttpNet and the password to the login endpoint. A "101" login code fills datautil and uno, and
 * hxHttp then logs into the EaseMob chat service, loads groups, conversations and contacts, and
 * saves the session in Share. RequestDay then fetches the profile with the saved token; a "131"
 * code saves it and replaces IndexActivity. The fields passwrod02, datautil and uno carry state
 * between these callbacks, so each step relies on the one before having set them.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RetrievePWDActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText rgp_ed_password;
	private EditText rgp_ed_password02;
	private Button rgp_bt_ssubmit;
	private ImageView rgp_im_return;
	private Context mContext;
	/**
	 * Read from the "editkey" intent extra and sent with the new password; it is null if the extra
	 * was not supplied.
	 */
	private String editkey;
	/**
	 * Set on every submit click before validation, then read by signIn and hxHttp as the new
	 * password, so it equals the validated password only once a request has started.
	 */
	private String passwrod02;
	/**
	 * Read from the "number" intent extra and sent as the account in signIn.
	 */
	private String number;
	/**
	 * Set from datautil.getIm() when login returns "101"; used as the EaseMob user name.
	 */
	private String uno;
	/**
	 * Parsed login data, replaced by signIn's success callback before the code is checked and read
	 * by hxHttp.
	 */
	private InfoDataUtil datautil;
	Thread thread = null;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {

		super.setContentView(savedInstanceState);
		// Calls the framework's int overload, not this Bundle override, so it doesn't recurse.
		setContentView(R.layout.retrievepwd);
		mContext = this;
		// Extras are read once here; later requests use these copies.
		editkey = getIntent().getStringExtra("editkey");
		number = getIntent().getStringExtra("number");

	}

	@Override
	protected void initViews() {
		super.initViews();
		rgp_im_return = (ImageView) findViewById(R.id.rgp_im_return);
		rgp_ed_password = (EditText) findViewById(R.id.rgp_ed_password);
		rgp_ed_password02 = (EditText) findViewById(R.id.rgp_ed_password02);
		rgp_bt_ssubmit = (Button) findViewById(R.id.rgp_bt_ssubmit);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		rgp_bt_ssubmit.setOnClickListener(this);
		rgp_im_return.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		String password;
		switch (v.getId()) {
		case R.id.rgp_im_return:
			finish();
			break;
		case R.id.rgp_bt_ssubmit:
			// Both inputs are trimmed, so leading or trailing spaces are never part of the
			// password.
			password = rgp_ed_password.getText().toString().trim();
			passwrod02 = rgp_ed_password02.getText().toString().trim();
			// Checks run in order (first empty, second empty, format, match); the first failure
			// toasts its message and breaks, so at most one message is shown.
			if (TextUtils.isEmpty(password)) {
				toast("密码不能为空");
				break;
			}
			if (TextUtils.isEmpty(passwrod02)) {
				toast("再次输入密码不能为空");
				break;
			}
			// Only the first field is format-checked; the second just has to equal it, e.g.
			// "abc123" and " abc123 " both trim to "abc123" and pass.
			if (!PhoneUtils.isPsw(password)) {
				toast("密码长度为6~16位字母或数字");
				break;
			} else if (!password.equals(passwrod02)) {
				toast("两次输入的密码不一致");
				break;
			}
			getpsw(password);
			break;

		default:
			break;
		}

	}

	private void getpsw(String password) {

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("pwd", password);
		maps.put("editkey", editkey);

		// The map and the "1" flag are turned into request parameters by myRequest; the flag's
		// meaning lies in that helper.
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");

		// Sets a 5000 ms cache expiry on the shared TOApplication client; the other requests here
		// create their own HttpUtils instead.
		TOApplication.httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		TOApplication.httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_RETRIEVE,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// The raw response is passed through sideTrim with "\0" before JSON
						// parsing.
						String mytrim = myRequest.sideTrim(responseInfo.result,
								"\0");

						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									mytrim, getApplicationContext());

							String code = enterData.getCode();

							// Any code above zero, such as "1", counts as success and goes on to
							// log in; zero or a negative code shows the server's message instead.
							if (Integer.parseInt(code) > 0) {
								signIn();
							} else {
								toast(enterData.getMessage());

							}

						} catch (JSONException e) {

							// A parse failure is only printed; no toast appears and no progress
							// dialog is open yet.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure is only logged, so the user gets no feedback on this
						// step.
						Log.e("resultinfo", "HttpException");

					}
				});

	}

	private void signIn() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("number", number);
		map.put("key", HttpNet.getInstancal(getApplicationContext()));
		// Login uses passwrod02, which matched the validated password when getpsw was called.
		map.put("pwd", passwrod02);

		RequestParams params = myRequest.MyRequestParams(this, map, "2");

		// The dialog opened here stays up on the "101" path and is dismissed later in hxHttp;
		// every other branch below dismisses it directly.
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);

		httpUtils
				.send(HttpRequest.HttpMethod.POST, AppConfig.APP_LOGIN, params,
						new RequestCallBack<String>() {

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {

								String mytrim = myRequest.sideTrim(
										responseInfo.result, "\0");
								try {
									infoEnterData enterData = JsonUtil
											.getJsonUtil(mytrim,
													RetrievePWDActivity.this);

									// The data is parsed before the code is checked, so datautil
									// is replaced even when login fails.
									String strData = enterData.getData();
									datautil = JsonUtil.InfoDatas(strData,
											getApplicationContext());

									String code = enterData.getCode();

									if (!TextUtils.isEmpty(code)) {
										// Only "101" proceeds to the chat login; "0" and any other
										// code show the server message, and an empty code shows a
										// generic connection error.
										if ("101".equals(code)) {
											String mes = enterData.getMessage();
											uno = datautil
													.getIm();
											hxHttp(mes);
										} else if ("0".equals(code)) {
											toast(enterData.getMessage());
											DialogView.getInstance().dismiss();
										} else {

											toast(enterData.getMessage());
											DialogView.getInstance().dismiss();

										}
									} else {
										toast("服务器连接异常");
										DialogView.getInstance().dismiss();
									}

								} catch (JSONException e) {

									e.printStackTrace();
									toast("服务器连接异常");
									DialogView.getInstance().dismiss();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {

								// A duration of 0 equals Toast.LENGTH_SHORT.
								Toast.makeText(getApplicationContext(),
										"服务器连接异常", 0).show();
								DialogView.getInstance().dismiss();
							}
						});

	}

	/**
	 * Logs into EaseMob with uno and the chat password from datautil; dialog and toast work in
	 * these callbacks is posted through runOnUiThread.
	 */
	protected void hxHttp(final String msg) {

		EMChatManager.getInstance().login(uno, datautil.getHxpwd(),
				new EMCallBack() {

					@Override
					public void onSuccess() {

						TOApplication.getApplication().setUserName(uno);
						// Share's PASSWORD is read here, before it is overwritten with passwrod02
						// further down, so the application gets the value stored before this
						// reset.
						TOApplication.getApplication().setPassword(
								Share.getString(mContext,
										GloableoKey.PASSWORD));

						try {

							// Any exception from loading groups, conversations, contacts or
							// writing Share dismisses the dialog, shows an error, logs out of the
							// chat service and returns before the nickname update.
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance()
									.loadAllConversations();
							initializeContacts();
							Share.putString(mContext,
									GloableoKey.UserType,
									datautil.getType());
							Share.putString(mContext,
									GloableoKey.HXID,
									datautil.getIm());
							Share.putString(mContext,
									GloableoKey.token,
									datautil.getToken());
							Share.putString(mContext,
									GloableoKey.UserID,
									datautil.getUid());
							Share.putString(mContext,
									GloableoKey.KID,
									datautil.getKid());

							// The new password is stored for later sessions, together with the
							// chat password below.
							Share.putString(mContext,
									GloableoKey.PASSWORD,
									passwrod02);
							Share.putString(mContext,
									GloableoKey.HXPWD,
									datautil.getHxpwd());
							Share.putString(mContext,
									GloableoKey.STATE, "yes");

							// RequestDay reads the token from Share, so it must run after the
							// token is written above.
							RequestDay();

							runOnUiThread(new Runnable() {
								public void run() {
									// The dialog is closed here while RequestDay is still in
									// flight; RequestDay dismisses again on its own result.
									DialogView.getInstance().dismiss();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();

							runOnUiThread(new Runnable() {
								public void run() {
									DialogView.getInstance().dismiss();

									toast("系统服务器异常，请重新登录");
									HXSDKHelper.getInstance()
											.logout(true, null);
								}
							});
							return;
						}

						// The nickname update runs only when the try block completed; a false
						// result is logged and otherwise ignored.
						boolean updatenick = EMChatManager.getInstance()
								.updateCurrentUserNick(
										TOApplication.currentUserNick.trim());
						if (!updatenick) {
							Log.e("LoginActivity", "update current user nick fail");
						}

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {

						// A failed chat login closes the dialog and leaves the user on this
						// screen.
						runOnUiThread(new Runnable() {
							public void run() {

								toast("登录失败，服务器连接异常， 稍后请重试！");
								DialogView.getInstance().dismiss();
							}
						});

					}
				});

	}

	/**
	 * Fetches the full profile with the saved token and, on code "131", stores every field in
	 * Share and switches to IndexActivity.
	 */
	private void RequestDay() {

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token",Share.getString(getApplicationContext(), GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils
				.send(HttpRequest.HttpMethod.POST, AppConfig.APP_INFO, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								// Unlike the other two responses, this one is parsed without
								// sideTrim.
								String result = responseInfo.result;

								try {
									infoEnterData enterData = JsonUtil
											.getJsonUtil(result,
													getApplicationContext());

									String strdata = enterData.getData();

									InfoDataUtil dataUtil = JsonUtil
											.InfoDatas(strdata,
													getApplicationContext());
									String code = enterData.getCode();
									if (!TextUtils.isEmpty(code)) {

										// Only "131" has an effect; other codes and JSON errors
										// leave the user on this screen without a message.
										if ("131".equals(code)) {
											Share.putString(
													getApplicationContext(),
													GloableoKey.STATE, "yes");
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserType,
													dataUtil.getType());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserSex,
													dataUtil.getSex());

											Share.putString(
													getApplicationContext(),
													GloableoKey.UserBirthday,
													dataUtil.getBirthday());
											Share.putString(
													getApplicationContext(),
													GloableoKey.HXID,
													dataUtil.getIm());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserNumber,
													dataUtil.getNumber());

											Share.putString(
													getApplicationContext(),
													GloableoKey.UserNick,
													dataUtil.getNick());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserName,
													dataUtil.getName());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserClass,
													dataUtil.getClsno());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserAvatar,
													dataUtil.getAvatar());
											Share.putString(
													getApplicationContext(),
													GloableoKey.OPEN,
													dataUtil.getOpen());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserThumb,
													dataUtil.getThumb());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserCollege,
													dataUtil.getCollege());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserMajor,
													dataUtil.getMajor());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserVersion,
													dataUtil.getVersion());
											// UserClass was already written from getClsno above;
											// this later write from getClasses is the value that
											// remains.
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserClass,
													dataUtil.getClasses());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserActive,
													dataUtil.getActive());
											Share.putString(
													getApplicationContext(),
													GloableoKey.UserStructure,
													dataUtil.getStructure());
											Share.putString(
													getApplicationContext(),
													GloableoKey.FV,
													dataUtil.getFv());
											Share.putString(
													getApplicationContext(),
													GloableoKey.STAT,
													dataUtil.getState());
											Share.putString(
													getApplicationContext(),
													GloableoKey.TeamID,
													dataUtil.getTeam());
											Share.putString(
													getApplicationContext(),
													GloableoKey.TeamimID,
													dataUtil.getTeamim());

											Share.putString(
													getApplicationContext(),
													GloableoKey.UserSchoolID,
													dataUtil.getCid());

											Share.putString(
													getApplicationContext(),
													GloableoKey.Solo,
													dataUtil.getSolo());

											Share.putString(
													getApplicationContext(),
													GloableoKey.soloAdmin,
													dataUtil.getSoloAdmin());
											Share.putString(
													getApplicationContext(),
													GloableoKey.solotype,
													dataUtil.getSolotype());

											Share.putString(
													getApplicationContext(),
													GloableoKey.attime,
													dataUtil.getAttime());

											Share.putString(
													getApplicationContext(),
													GloableoKey.soloname,
													dataUtil.getSoloname());

											Share.putString(
													getApplicationContext(),
													GloableoKey.education,
													dataUtil.getEducation());
											Share.putString(
													getApplicationContext(),
													GloableoKey.member,
													dataUtil.getMember());
											Share.putString(
													getApplicationContext(),
													GloableoKey.positiontype,
													dataUtil.getPositiontype());
											Share.putString(
													getApplicationContext(),
													GloableoKey.position,
													dataUtil.getPosition());

											Share.putString(
													getApplicationContext(),
													GloableoKey.introduce,
													dataUtil.getIntroduce());
											Share.putString(
													getApplicationContext(),
													GloableoKey.logo,
													dataUtil.getLogo());

											Share.putString(
													getApplicationContext(),
													GloableoKey.solograde,
													dataUtil.getSolograde());

											Share.putString(
													getApplicationContext(),
													GloableoKey.approve,
													dataUtil.getApprove());

											Share.putString(
													getApplicationContext(),
													GloableoKey.sologroup,
													dataUtil.getSologroup());
											DialogView.getInstance().dismiss();

											// An existing IndexActivity is finished before a new
											// one is started, so only one copy remains in the back
											// stack.
											if (IndexActivity.instance != null) {
												IndexActivity.instance.finish();
											}

											Intent intent = new Intent(
													RetrievePWDActivity.this,
													IndexActivity.class);
											startActivity(intent);
											// This screen closes once the main screen is launched,
											// so back does not return to it.
											finish();

										}
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// A failed profile request closes the dialog and reports the login
								// as failed, though the chat login and Share entries from hxHttp
								// remain.
								DialogView.getInstance().dismiss();
								toast("登录失败");
							}
						});

	}

	/**
	 * Builds a contact map keyed by user name from the chat server plus two fixed entries,
	 * "item_new_friends" and "item_groups", whose nicks come from string resources, then hands it
	 * to DemoHXSDKHelper and saves it through UserDao; nothing happens unless EMChat reports a
	 * logged-in session.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		if (EMChat.getInstance().isLoggedIn()) {

			try {
				// If fetching names throws EaseMobException it is printed, and the map still gets
				// the two fixed entries.
				List<String> lists = EMContactManager.getInstance()
						.getContactUserNames();
				for (String username : lists) {
					User user = new User(username);
					userlist.put(username, user);
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}

			User newFriends = new User();
			newFriends.setUsername("item_new_friends");
			String strChat = getResources().getString(
					R.string.Application_and_notify);
			newFriends.setNick(strChat);

			// 添加"群聊"
			User groupUser = new User();
			String strGroup = getResources().getString(R.string.group_chat);
			groupUser.setUsername("item_groups");
			groupUser.setNick(strGroup);
			groupUser.setHeader("");
			// The fixed entries are put after the contacts, so they replace any contact with the
			// same user name.
			userlist.put("item_groups", groupUser);

			userlist.put("item_new_friends", newFriends);

			((DemoHXSDKHelper) HXSDKHelper.getInstance())
					.setContactList(userlist);

			// The same entries given to the helper are written to the local database.
			UserDao dao = new UserDao(this);
			List<User> users = new ArrayList<User>(userlist.values());
			dao.saveContactList(users);
		}
	}

}
