package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeakerVerifier;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.VerifierListener;
import com.iflytek.cloud.VerifierResult;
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
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声纹识别Activity
 */
public class AShengWenShiBieActivity extends BaseActivity implements
		View.OnClickListener {

	private SpeakerVerifier mVerifier;
	private String mNumPwd;
	private String[] mNumPwdSegs;
	String verifyPwd;
	private TextView mShowPwdTextView;
	private TextView mShowMsgTextView;
	private TextView mShowRegFbkTextView;

	private String user_face;
	private ImageButton bt_yanzheng;
	private TextView tv_back;
	private String sig_id;
	private String number;
	private String user_voice;
	private int types;
	private String type;

	private String sign_type;
	private String userno;
	private Animation animation;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_shengwen);
		// 应用ID必须与开放平台上创建应用的应用ID一致
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
		// 账户信息从上一activity传递过来
		number = getIntent().getStringExtra("number");// 签到的人的信息
		sig_id = getIntent().getStringExtra("sig_id");
		user_face = getIntent().getStringExtra("user_face");
		user_voice = getIntent().getStringExtra("user_voice");// 用户的声纹
		type = getIntent().getStringExtra("type");
		userno = getIntent().getStringExtra("userno");
		sign_type = getIntent().getStringExtra("sign_type");// 谁进行签到？
		types = 1;
		initview();
	}

	private void initview() {
		tv_back = (TextView) findViewById(R.id.shenwen_tv_back);
		mShowPwdTextView = (TextView) findViewById(R.id.shenwen_showPwd);
		mShowMsgTextView = (TextView) findViewById(R.id.shenwen_showMsg);
		mShowRegFbkTextView = (TextView) findViewById(R.id.shenwen_showRegFbk);
		bt_yanzheng = (ImageButton) findViewById(R.id.shenwen_bt_yanzheng);
		animation = AnimationUtils.loadAnimation(this, R.anim.rotate1);

		// 初始化识别对象
		mVerifier = SpeakerVerifier.createVerifier(AShengWenShiBieActivity.this,
				new InitListener() {
					@Override
					public void onInit(int errorCode) {
						if (0 == errorCode) {
							toast("引擎初始化成功");
						} else {
							toast("引擎初始化失败");
						}
					}
				});
		// 首先获取数字密码列表，以便对用户进行提示。
		mVerifier.cancel();
		mVerifier.setParameter("params", null);
		mVerifier.setParameter("pwdt", "" + 3);
		mVerifier.getPasswordList(mPwdListenter);
		if (type.equals("2")) {
			this.performModelOperation("del", this.mModelOperationListener);
		}
		mVerifier.getPasswordList(mPwdListenter);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		tv_back.setOnClickListener(this);
		bt_yanzheng.setOnClickListener(this);
		bt_yanzheng.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, final MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					bt_yanzheng.setImageResource(R.drawable.shibie);
					bt_yanzheng.setAnimation(animation);
					mVerifier.setParameter("params", null);
					mVerifier.setParameter("isv_audio_path",
							Environment.getExternalStorageDirectory()
									.getAbsolutePath() + "/msc/verify.pcm");
					mVerifier = SpeakerVerifier.getVerifier();
					mVerifier.setParameter("auth_id", "l" + userno
							+ "_");
					mVerifier.setParameter("pwdt", "" + 3);
					if ("2".equals(type)) {
						mVerifier.setParameter("sst", "train");
						mVerifier.setParameter("rgn", "2");
						mVerifier.setParameter("ptxt",
								mNumPwd);
						if (types == 1) {
							mVerifier.startListening(mRegisterListener);
							types = 2;
						}
					} else if ("1".equals(type)) {
						mVerifier.setParameter("sst", "verify");
						mVerifier.setParameter("ptxt",
								verifyPwd);
						mVerifier.startListening(mVerifyListener);
					}
					break;
				case MotionEvent.ACTION_UP:
					bt_yanzheng.clearAnimation();
					bt_yanzheng.setImageResource(R.drawable.anniu);
					mVerifier.stopListening();
					break;
				case MotionEvent.ACTION_CANCEL:
					bt_yanzheng.clearAnimation();
					bt_yanzheng.setImageResource(R.drawable.anniu);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shenwen_tv_back:
			if (null != mVerifier) {
				mVerifier.stopListening();
				mVerifier.destroy();
			}
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 声纹操作监听器。
	 */
	private SpeechListener mModelOperationListener = new SpeechListener() {

		@Override
		public void onEvent(int arg0, Bundle arg1) {
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
			String result = new String(buffer);
			try {
				JSONObject object = new JSONObject(result);
				object.getString("cmd");
				object.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCompleted(SpeechError error) {
		}
	};

	/**
	 * 获取密码结果监听器。
	 */
	private SpeechListener mPwdListenter = new SpeechListener() {

		@Override
		public void onEvent(int arg0, Bundle arg1) {
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
			StringBuffer numberString = new StringBuffer();
			String result = new String(buffer);
			JSONObject object = null;
			JSONArray pwdArray;
			try {
				object = new JSONObject(result);
				if (!object.has("num_pwd")) {
					return;
				}
				pwdArray = object.optJSONArray("num_pwd");
				numberString.append(pwdArray.get(0));
				for (int i = 1; i < pwdArray.length(); i++) {
					numberString.append("-" + pwdArray.get(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mNumPwd = numberString.toString();
			mNumPwdSegs = mNumPwd.split("-");
			String pwdHead = (String) mNumPwd.subSequence(0, 8);
			TextView textView1 = (TextView) findViewById(R.id.shenwen_showMsg);
			textView1.setText("");
			verifyPwd = mVerifier.generatePassword(8);
			if ("1".equals(type)) {
				TextView textView = (TextView) findViewById(R.id.shenwen_showPwd);
				textView.setText(verifyPwd);
			} else if ("2".equals(type)) {
				TextView textView = (TextView) findViewById(R.id.shenwen_showPwd);
				textView.setText(pwdHead);
				mShowMsgTextView.setText("第1遍");
			}
		}

		@Override
		public void onCompleted(SpeechError error) {
			if (error != null && error.getErrorCode() != 0) {
				toast("获取失败");
			}
		}
	};
	/**
	 * 注册监听器
	 */
	private VerifierListener mRegisterListener = new VerifierListener() {

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onResult(VerifierResult result) {
			TextView textView = (TextView) findViewById(R.id.shenwen_showMsg);
			textView.setText(result.source);
			if (result.ret == 0) {
				// 检查训练结果错误码
				switch (result.err) {
				case 11600:
					mShowMsgTextView.setText("内核异常");
					break;
				case 11601:
					mShowRegFbkTextView.setText("训练达到最大次数");
					types = 1;
					initview();
					break;
				case 11602:
					mShowRegFbkTextView.setText("出现截幅");
					break;
				case 11603:
					mShowRegFbkTextView.setText("太多噪音");
					break;
				case 11604:
					mShowRegFbkTextView.setText("音量太低");
					break;
				case 11606:
					mShowRegFbkTextView.setText("录音太短");
					break;
				case 11607:
					mShowRegFbkTextView.setText("训练失败，您所读的文本不一致");
					break;
				case 11608: // 音频长达不到自由说的要求
					mShowMsgTextView.setText("音频长达不到自由说的要求");
				default:
					mShowRegFbkTextView.setText("");
					break;
				}
				if (result.suc == result.rgn) {
					mShowMsgTextView.setText("注册成功");
					user_voice=result.vid;
					asyncData();
				} else {
					int nowTimes = result.suc + 1;
					int leftTimes = result.rgn - nowTimes;
					mShowPwdTextView.setText(mNumPwdSegs[nowTimes - 1]);
					mShowMsgTextView.setText("第" + nowTimes + "遍");
				}
			} else {
				mShowMsgTextView.setText("注册失败，请重新开始。");
				types = 1;
				initview();
			}
		}

		@Override
		public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
		}

		@Override
		public void onError(SpeechError error) {
			if (error.getErrorCode() == 10121) {
				toast("模型已存在，如需重新注册，请先删除");
			} else {
				toast(error.getPlainDescription(false));
				types = 1;
				initview();
			}
		}

		@Override
		public void onEndOfSpeech() {
			toast("结束说话");
		}

		@Override
		public void onBeginOfSpeech() {
			toast("开始说话");
		}
	};

	/**
	 * 验证监听器
	 */
	private VerifierListener mVerifyListener = new VerifierListener() {

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onResult(VerifierResult result) {
			if (result.ret == 0) {
				// 验证通过，提交到服务器
				asyncData();
			} else {
				// 检查验证结果错误码
				switch (result.err) {
				case 11600:
					mShowMsgTextView.setText("内核异常");
					break;
				case 11602:
					mShowMsgTextView.setText("出现截幅");
					break;
				case 11603:
					mShowMsgTextView.setText("太多噪音");
					break;
				case 11604:
					mShowMsgTextView.setText("音量太低");
					break;
				case 11606:
					mShowMsgTextView.setText("录音太短");
					break;
				case 11607:
					mShowMsgTextView.setText("验证不通过，您所读的文本不一致");
					break;
				case 11608:// 音频长达不到自由说的要求
					mShowMsgTextView.setText("音频长达不到自由说的要求");
					break;
				default:
					mShowMsgTextView.setText("不像本人声音哦~请重来");
					break;
				}
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		@Override
		public void onError(SpeechError error) {
			switch (error.getErrorCode()) {
			case 10116:
				mShowMsgTextView.setText("模型不存在，请先注册");
				break;
			default:
				toast(error.getPlainDescription(false));
				break;
			}
		}

		@Override
		public void onEndOfSpeech() {
			toast("结束说话");
		}

		@Override
		public void onBeginOfSpeech() {
			toast("开始说话");
		}
	};
	/**
	 * 执行声纹操作。
	 */
	private void performModelOperation(String opration, SpeechListener listener) {
		mVerifier.setParameter("params", null);
		mVerifier.setParameter("pwdt", "" + 3);
		mVerifier.sendRequest(opration, "l" + userno + "_", listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != mVerifier) {
				mVerifier.stopListening();
				mVerifier.destroy();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 向服务器提交完成数据
	 */
	private void asyncData() {
		if ("2".equals(type)) {// 注册
			String APPURL = AppConfig.APP_IModifiedNickName;
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("fv", "1");
			RequestParams params = myRequest.MyRequestParams(getApplicationContext(),maps, "1");
			// 请求
			HttpUtils http = new HttpUtils();
			http.configCurrentHttpCacheExpiry(1000 * 5);
			http.send(HttpRequest.HttpMethod.POST, APPURL, params,
					new RequestCallBack<String>() {
						// 请求成功的回调
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String httpResult = myRequest.sideTrim(arg0.result, "\u0000");
							try {
								infoEnterData data = JsonUtil.getJsonUtil(httpResult,getApplicationContext());
								String code = data.getCode();
								if (code.equals("132")) {
									Share.putString(getApplicationContext(),GloableoKey.UserFace,user_face);
									Share.putString(getApplicationContext(),
											GloableoKey.FV, "1");
									Share.putString(getApplicationContext(),GloableoKey.UserVoice,user_voice);
									Intent intent = new Intent(
											AShengWenShiBieActivity.this,
											ChenggongActivity.class);
									intent.putExtra("type", "2");// 2表示注册
									startActivity(intent);
									finish();
								} else {
									toast("注册失败，请重试!");
									performModelOperation("del", mModelOperationListener);
									mVerifier.getPasswordList(mPwdListenter);
									types = 1;
									initview();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// 请求失败的回调
						@Override
						public void onFailure(HttpException arg0,
								String arg1) {
							toast("注册失败，请重试!");
							performModelOperation("del", mModelOperationListener);
							mVerifier.getPasswordList(mPwdListenter);
							types = 1;
							initview();
							
						}
					});

		} else {// 签到
			String APPURL;
			if ("3".equals(sign_type))
			{
				APPURL = AppConfig.APP_SIGNACTIVESIGN;
			} else {
				APPURL = AppConfig.App_STUDENTSIGN;
			}
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("sign", sig_id);
			maps.put("token", Share.getString(getApplicationContext(),
					GloableoKey.token));
			RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
			// 请求
			HttpUtils http = new HttpUtils();
			http.configCurrentHttpCacheExpiry(1000 * 5);
			http.send(HttpRequest.HttpMethod.POST, APPURL, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> res) {
							String httpResult = myRequest.sideTrim(res.result,
									"\u0000");
							try {
								infoEnterData data = JsonUtil.getJsonUtil(
										httpResult,AShengWenShiBieActivity.this);
								String code = data.getCode();

								if (code.equals("230")) {
									sendText();
									Intent intent = new Intent(
											AShengWenShiBieActivity.this,
											ChenggongActivity.class);
									intent.putExtra("type", "1");// 1表示签到
									startActivity(intent);
									finish();
								} else if (code.equals("354")) {
									sendText();
									Intent intent = new Intent(
											AShengWenShiBieActivity.this,
											ChenggongActivity.class);
									intent.putExtra("type", "1");
									startActivity(intent);
									finish();
								} else {
									toast(data.getMessage());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							toast("签到失败，请重试!");
						}
					});

		}
	}

	/**
	 * 发送签到成功的命令消息
	 */
	public void sendText() {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		String action = "action1";// action可以自定义
		CmdMessageBody cmdBody = new CmdMessageBody(action);
		cmdMsg.setReceipt(number);// 消息接收者 单个人就写人的账号，群的话写群id
		cmdMsg.setAttribute("act", "signSuccess");

		cmdMsg.setAttribute("signUserId", Share.getString(this,
				GloableoKey.UserID));
		cmdMsg.setAttribute("signUserAvatar", Share.getString(this,
				GloableoKey.UserThumb));
		cmdMsg.setAttribute("signUserNick", Share.getString(this,
				GloableoKey.UserNick));
		cmdMsg.setAttribute("signTime", TimeUtils.getCurrentTime() + "");
		cmdMsg.addBody(cmdBody);
		EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {

			@Override
			public void onSuccess() {

			}

			@Override
			public void onError(int arg0, String arg1) {
				mShowMsgTextView.setText("不是任课老师");
			}

			@Override
			public void onProgress(int arg0, String arg1) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// 退出时释放连接
		if (null != mVerifier) {
			mVerifier.stopListening();
			mVerifier.destroy();
		}
		super.onDestroy();
	}
}
