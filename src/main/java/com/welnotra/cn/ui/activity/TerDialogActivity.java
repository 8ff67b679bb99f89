/*
 * Shows a leave request to the current user, with the requester's name, start and end times and
 * reason taken from the intent, and lets the user approve or refuse it. Approving posts the
 * request to the leave-allow endpoint and sends a chat reply on server code "154"; refusing sets
 * code to "-202" and sends the reply at once. terSendMessage turns the shared code field into the
 * "isLeave" attribute and closes the dialog once the chat message is delivered.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;
import com.welnotra.cn.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class TerDialogActivity extends Activity implements OnClickListener {

	private TextView orthertv, orthertv1, orthertv2, orthertv3;
	private Button bt_on, bt_tw;
	private String name, user_name, start_time, end_time, span, user_id,
			user_no;
	/**
	 * Result of the last approve or refuse action. terSendMessage reads it, so it must be assigned
	 * before that call, and only "154" counts as approved.
	 */
	private String code;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.dialog_ter_layout);
		// The current user's name is read here and sent back as the "name" attribute, which
		// StuDialogActivity shows as the teacher's name.
		user_name = Share.getString(getApplicationContext(),
				GloableoKey.UserName);

		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		start_time = intent.getStringExtra("start_time");
		end_time = intent.getStringExtra("end_time");
		span = intent.getStringExtra("span");
		user_id = intent.getStringExtra("user_id");
		user_no = intent.getStringExtra("user_no");
		init();
	}

	private void init() {
		orthertv = (TextView) findViewById(R.id.orthertv);
		orthertv1 = (TextView) findViewById(R.id.orthertv1);
		orthertv2 = (TextView) findViewById(R.id.orthertv2);
		orthertv3 = (TextView) findViewById(R.id.orthertv3);

		orthertv.setText("“" + name + "”向你请假");
		// The displayed times go through TimeUtils.getTime, while the unconverted extras are what
		// asyncData posts.
		orthertv1.setText("开始时间：" + TimeUtils.getTime(start_time));
		orthertv2.setText("结束时间：" + TimeUtils.getTime(end_time));
		orthertv3.setText("原因：" + span);

		bt_on = (Button) findViewById(R.id.bt_on);
		bt_tw = (Button) findViewById(R.id.bt_tw);

		bt_on.setOnClickListener(this);
		bt_tw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_on:
			asyncData();
			break;
		case R.id.bt_tw:
			code = "-202";
			terSendMessage();
			break;
		default:
			break;
		}
	}

	/**
	 * 请假请求服务器
	 */
	private void asyncData() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token",
				Share.getString(getApplicationContext(), GloableoKey.token));
		// user_id identifies the student to the server, while user_no, used in terSendMessage, is
		// the chat user the reply goes to.
		maps.put("student", user_id);
		maps.put("start", start_time);
		maps.put("predict", end_time);
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpMethod.POST, AppConfig.APP_leave_allow, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						
						Log.e("////////", "****");

					}

					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						

						Log.e("////////", "-----------------");

						// The raw body is passed through myRequest.sideTrim with a NUL character
						// before JSON parsing.
						String result = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									result, getApplicationContext());

							code = enterData.getCode();
							String message = enterData.getMessage();

							// An empty code ends the callback with no message and leaves the
							// dialog open.
							if (TextUtils.isEmpty(code)) {
								return;
							}

							// Only "154" sends the approval; any other code shows the server
							// message and the dialog stays open.
							if ("154".equals(code)) {
								terSendMessage();
							} else {
								ToastUtil.showShortToast(
										getApplicationContext(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A body that fails to parse shows a format-error toast, and code
							// keeps its earlier value.
							ToastUtil.showShortToast(getApplicationContext(),
									"数据格式错误");
						}
					}
				});
	}

	/**
	 * 请假，发送消息
	 */
	public void terSendMessage() {
		// The message has an empty text body; its act "acceptLeave", isLeave and name attributes
		// match the extras StuDialogActivity reads for its leave reply. The message is added to
		// the local conversation before sending.
		final EMConversation conversation = EMChatManager.getInstance().getConversation(user_no);
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		TextMessageBody txtBody = new TextMessageBody("");
		message.addBody(txtBody);
		if ("154".equals(code)) {
			message.setAttribute("isLeave", "y");
		} else {
			message.setAttribute("isLeave", "n");
		}
		message.setAttribute("act", "acceptLeave");
		message.setAttribute("name", user_name);
		message.setReceipt(user_no);
		conversation.addMessage(message);

		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {

				// After delivery the message is removed from the local conversation and the dialog
				// closes; a send error leaves the dialog open with no notice.
				conversation.removeMessage(message.getMsgId());
				TerDialogActivity.this.finish();

			}

			@Override
			public void onProgress(int progress, String status) {

				
			}

			@Override
			public void onError(int code, String message) {

				
			}
		});

	}

}
