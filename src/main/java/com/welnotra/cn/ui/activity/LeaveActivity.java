package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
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
import com.welnotra.cn.ui.dialog.LeaveDialog;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveActivity extends BaseActivity implements View.OnClickListener {
	private TextView message_title;
	private TextView leave_tv_name;
	private TextView leave_tv_start;
	private TextView leave_tv_end;
	private EditText leave_ed_account;
	private Button leave_iv_put;
	private String date;
	private String min;
	private ImageView leave_iv_avatcr;
	private BitmapUtils bitmaputils;
	private String im;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_leave);
		bitmaputils = new BitmapUtils(getApplicationContext());
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		leave_tv_name = (TextView) findViewById(R.id.leave_tv_name);
		leave_tv_start = (TextView) findViewById(R.id.leave_tv_start);
		leave_tv_end = (TextView) findViewById(R.id.leave_tv_end);
		leave_ed_account = (EditText) findViewById(R.id.leave_ed_account);
		leave_iv_put = (Button) findViewById(R.id.leave_iv_put);
		leave_iv_avatcr = (ImageView) findViewById(R.id.leave_iv_avatcr);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		leave_tv_start.setOnClickListener(this);
		leave_tv_end.setOnClickListener(this);
		leave_iv_put.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.leave);
		asyncData();
	}

	/**
	 * 按分隔符将日期或时间字符串拆分为整数数组
	 * 
	 * @param datetime
	 *            时间日期String类型
	 */
	public static int[] getYMDArray(String datetime, String splite) {
		int[] date = new int[5];
		if (null != datetime && datetime.length() > 0) {
			String[] dates = datetime.split(splite);

			int position = 0;

			for (String temp : dates) {
				date[position] = Integer.valueOf(temp);
				position++;
			}
			return date;
		} else {
			return date;
		}
	}

	public static void getDate(Activity activity, String date_tv,
			String time_tv, final TextView mText_csrq) {

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		final int[] date = getYMDArray(date_tv, "-");
		int[] time = getYMDArray(time_tv, ":");

		LeaveDialog mDateDialog = new LeaveDialog(activity,
				new LeaveDialog.PriorityListener() {

					@Override
					public void refreshPriorityUI(String year, String month,
							String day, String hours, String mins) {

						mText_csrq.setText(year + "年" + month + "月" + day + "日 "
								+ hours + ":" + mins);
					}

				}, date[0], date[1], date[2], time[0], time[1], time[2], width,
				height, "选择时间");

		Window window = mDateDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		mDateDialog.setCancelable(true);
		mDateDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leave_tv_start:
			SimpleDateFormat startday = new SimpleDateFormat("yyyy-MM-dd");
			date = startday.format(new Date());
			SimpleDateFormat startmin = new SimpleDateFormat("HH:mm");
			min = startmin.format(new Date());
			getDate(LeaveActivity.this, date, min, leave_tv_start);
			break;
		case R.id.leave_tv_end:
			SimpleDateFormat endday = new SimpleDateFormat("yyyy-MM-dd");
			date = endday.format(new Date());
			SimpleDateFormat endmin = new SimpleDateFormat("HH:mm");
			min = endmin.format(new Date());
			getDate(LeaveActivity.this, date, min, leave_tv_end);
			break;
		case R.id.leave_iv_put:
			String start_time = leave_tv_start.getText().toString().trim();
			String end_time = leave_tv_end.getText().toString().trim();
			if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)
					&& !"开始时间".equals(start_time)
					&& !"结束时间".equals(end_time)) {
				if (Integer.parseInt(getData(start_time)) > Integer
						.parseInt(getData(end_time))) {
					ToastUtil.showShortToast(LeaveActivity.this, "起始时间应小于结束时间");
				} else {
					if (!TextUtils.isEmpty(im)) {
						sendMessage(im, getData(start_time), getData(end_time));
					} else {
						ToastUtil.showShortToast(LeaveActivity.this, "请假失败");
					}

				}

			} else {
				ToastUtil.showShortToast(LeaveActivity.this, "请填写请假时间");
			}
			break;
		default:
			break;
		}

	}

	private void asyncData() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token",
				Share.getString(getApplicationContext(), GloableoKey.token));
		final RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_leave_ask, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = myRequest.sideTrim(responseInfo.result,
								"\u0000");
						infoEnterData mData;
						try {
							mData = JsonUtil.getJsonUtil(result,
									getApplicationContext());
							String code = mData.getCode();
							String mess = mData.getMessage();
							String data = mData.getData();
							if (!TextUtils.isEmpty(code)) {
								if ("151".equals(code)) {
									JSONObject obj = new JSONObject(data);
									im = obj.optString("im");
									leave_tv_name.setText(obj.optString("name"));
									bitmaputils.display(leave_iv_avatcr,
											obj.optString("avatar"));
									if (TextUtils.isEmpty(im)) {
										leave_iv_put.setVisibility(View.GONE);
										ToastUtil.showShortToast(
												getApplicationContext(),
												"请求失败，请稍后重试");
									}
								} else {
									leave_iv_put.setVisibility(View.GONE);
									ToastUtil.showShortToast(
											getApplicationContext(), mess);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showShortToast(getApplicationContext(),
									"数据格式错误");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * 将时间转换为时间戳
	 * */
	public String getData(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
				Locale.CHINA);
		Date date;
		String times = null;
		try {
			date = sdr.parse(time);
			long l = date.getTime();
			String stf = String.valueOf(l);
			times = stf.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}

	public void sendMessage(String userno, String start_time, String end_time) {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(userno);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		String content = leave_ed_account.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showShortToast(LeaveActivity.this, "请填写请假原因");
		} else {
			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody);
			message.setAttribute("act", "leave");
			message.setAttribute("name",
					Share.getString(getApplicationContext(), GloableoKey.UserName));
			message.setAttribute("start_time", start_time);
			message.setAttribute("end_time", end_time);
			message.setAttribute("stu_id",
					Share.getString(getApplicationContext(), GloableoKey.UserID));
			message.setAttribute("reason", content);
			message.setReceipt(userno);// 设置接收人 
			conversation.addMessage(message);
			EMChatManager.getInstance().sendMessage(message,
					new EMCallBack() {
						@Override
						public void onSuccess() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 发送消息后
									 Intent intent=new Intent();
									 setResult(111, intent);
									 finish();
								}
							});
						}

						@Override
						public void onError(int arg0, String arg1) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showShortToast(LeaveActivity.this, "请假失败");
								}
							});
						}

						@Override
						public void onProgress(int arg0, String arg1) {

						}

					});
		}

	}
	
}
