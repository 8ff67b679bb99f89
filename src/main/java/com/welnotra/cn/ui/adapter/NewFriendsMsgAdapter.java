/*
 * Lists friend-request and group-application messages and lets the user accept or refuse each one
 * through the chat SDK. Every getView call also sends a POST that looks up the sender's profile.
 * When the reply has code "161", the nick and thumb replace the raw sender id in the row, but only
 * if the name view's tag still holds the same message. Accept and refuse both run the SDK call on
 * a worker thread. On success they return to the UI thread, delete the stored message through
 * InviteMessgeDao and send message 2 to the handler given by the owner, which is expected to
 * refresh the list.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.chatuidemo.db.InviteMessgeDao;
import com.welnotra.cn.chatuidemo.domain.InviteMessage;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.CircleImageView;
import com.welnotra.cn.university.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请与通知adapter
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

	private Context context;
	private InviteMessgeDao messgeDao;
	private Handler handler;

	public NewFriendsMsgAdapter(Context context, int textViewResourceId,
			List<InviteMessage> objects, Handler handler) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.handler = handler;

		// The DAO is created once per adapter. Both accept and refuse use it to delete a handled
		// message by its sender.
		messgeDao = new InviteMessgeDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Each child lookup runs only when a row is first inflated. Recycled rows take the
			// holder from the tag.
			convertView = View.inflate(context, R.layout.row_invite_msg, null);
			// 头像
			holder.avator = (CircleImageView) convertView
					.findViewById(R.id.avatar);
			// 理由
			holder.reason = (TextView) convertView.findViewById(R.id.message);
			// 名称
			holder.name = (TextView) convertView.findViewById(R.id.name);
			// 拒绝
			holder.jujue = (TextView) convertView.findViewById(R.id.jujue);
			// 接受
			holder.jieshou = (TextView) convertView.findViewById(R.id.jieshou);
			holder.rl_notice = (RelativeLayout) convertView
					.findViewById(R.id.rl_notice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String agreedText = context.getResources().getString(
				R.string.Has_agreed_to_your_friend_request);
		context.getResources()
				.getString(R.string.agree);
		final String requestText = context.getResources().getString(
				R.string.Request_to_add_you_as_a_friend);
		final String groupApplyText = context.getResources().getString(
				R.string.Apply_to_the_group_of);
		context.getResources().getString(
				R.string.Has_agreed_to);
		context.getResources().getString(
				R.string.Has_refused_to);

		final InviteMessage msg = getItem(position);
		Map<String, String> map = new HashMap<String, String>();
		map.put("number", msg.getFrom());
		// The request carries the sender id under "number". Because it is sent from getView,
		// scrolling or refreshing the list sends one request per bound row.
		RequestParams params = myRequest.MyRequestParams(getContext(), map, "1");
		HttpUtils httpUtils = new HttpUtils();
		// The HTTP cache expiry is 1000 * 5 ms, which is 5 seconds.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_friends, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData data = JsonUtil.getJsonUtil(result,
									getContext());
							String strData = data.getData();
							// Any code other than "161" shows the server's message as a toast and
							// leaves the row as it was bound.
							switch (data.getCode()) {
							case "161":
								JSONArray jsonArray = new JSONArray(strData);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray
											.getJSONObject(0);
									final BitmapUtils bitmapUtils = new BitmapUtils(
											getContext());
									bitmapUtils
											.configDefaultLoadingImage(R.drawable.mini_avatar_shadow1);
									bitmapUtils
											.configDefaultLoadFailedImage(R.drawable.mini_avatar_shadow1);
									bitmapUtils
											.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
									// This callback runs after the synchronous binding below, so
									// when it succeeds it overwrites the name set from
									// msg.getFrom(); if the holder was recycled meanwhile, it
									// writes nothing.
									if (holder.name.getTag() != msg) {
										// This break leaves the for loop, not the switch, so the
										// row keeps the values set during binding.
										break;
									}
									holder.name.setText(jsonObject
											.optString("nick"));
									holder.avator.setUseDefaultStyle(false);
									bitmapUtils.display(holder.avator,
											jsonObject.optString("thumb"));
								}
								break;

							default:
								Toast.makeText(getContext(),
										data.getMessage(), Toast.LENGTH_SHORT)
										.show();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

		// 设置数据
		holder.reason.setText(msg.getReason());
		holder.name.setText(msg.getFrom());
		// The tag must be set here, after the request is sent, so the async check above can tell
		// whether the row still shows this message.
		holder.name.setTag(msg);

		// Accepted requests hide the accept and refuse buttons; other statuses show rl_notice.
		holder.rl_notice.setVisibility(View.VISIBLE);
		// Old listeners are cleared first, so a recycled row never keeps the accept or refuse
		// handler of the message it showed before.
		holder.jujue.setOnClickListener(null);
		holder.jieshou.setOnClickListener(null);
		if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
			holder.reason.setText(agreedText);
			holder.rl_notice.setVisibility(View.GONE);
		} else {
			if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
					|| msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) {// 收到好友邀请或入群申请
				if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
					// A friend invitation falls back to the generic request text only when its
					// reason is null. For a group application, an empty reason also triggers the
					// fallback.
					if (msg.getReason() == null) {
						// 如果没写理由
						holder.reason.setText(requestText);
					}
				} else {
					if (TextUtils.isEmpty(msg.getReason())) {
						// Example: if the group-application text is followed by group name "G",
						// the reason line reads that text with "G" appended.
						holder.reason.setText(groupApplyText + msg.getGroupName());
						// 加入他人的群，要求验证
					}

				}

				// 拒绝
				holder.jujue.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						refuseInvitationn(msg);
					}
				});

				// 同意
				holder.jieshou.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						acceptInvitation(msg);
					}
				});

			}

		}

		return convertView;
	}

	/**
	 * 拒绝好友请求/群申请
	 * 
	 * @param msg
	 */
	private void refuseInvitationn(final InviteMessage msg) {
		// The dialog cannot be dismissed by tapping outside it, so it stays up until the worker
		// thread reports back on the UI thread.
		final ProgressDialog pd = new ProgressDialog(context);
		final String st1 = context.getResources().getString(
				R.string.Are_agree_with);
		context.getResources().getString(
				R.string.Has_agreed_to);
		final String st3 = context.getResources().getString(
				R.string.Agree_with_failure);

		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				// The status is set to REFUSED before the SDK call. It stays REFUSED in memory
				// even if the call throws and the failure toast shows.
				msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
				try {
					// A null group id means a friend request, which is refused by sender.
					// Otherwise the group application is declined with the reason string "ss".
					if (msg.getGroupId() == null) { // 好友申请

						EMChatManager.getInstance().refuseInvitation(
								msg.getFrom());
					} else {
						// 拒绝群申请
						EMChatManager.getInstance().declineGroupApplication(
								msg.getFrom(), msg.getGroupId(), "ss");
					}
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							messgeDao.deleteMessage(msg.getFrom());
							handler.sendEmptyMessage(2);
						}
					});
				} catch (Exception e) {
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							// Duration 1 equals Toast.LENGTH_LONG.
							Toast.makeText(context, st3, 1).show();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * 同意好友请求或者群申请
	 * 
	 * @param msg
	 */
	private void acceptInvitation(final InviteMessage msg) {
		final ProgressDialog pd = new ProgressDialog(context);
		final String st1 = context.getResources().getString(
				R.string.Are_agree_with);
		context.getResources().getString(
				R.string.Has_agreed_to);
		final String st3 = context.getResources().getString(
				R.string.Agree_with_failure);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				// 调用sdk的同意方法
				try {
					msg.getFrom();
					// A null group id accepts a friend invitation. Otherwise EMGroupManager
					// accepts the sender into the group with that id.
					if (msg.getGroupId() == null) { // 同意好友请求

						EMChatManager.getInstance().acceptInvitation(
								msg.getFrom());
					} else {
						// 同意加群申请
						EMGroupManager.getInstance().acceptApplication(
								msg.getFrom(), msg.getGroupId());
					}
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							// Unlike in refuse, AGREED is set only after the SDK call succeeds,
							// and it is set on the UI thread.
							msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
							messgeDao.deleteMessage(msg.getFrom());
							// 通知页面更新
							handler.sendEmptyMessage(2);
						}
					});
				} catch (Exception e) {
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(context, st3, 1).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * The holder is static, so it keeps no reference to the adapter. rl_notice is the container
	 * that the binding code hides for agreed messages.
	 */
	private static class ViewHolder {
		CircleImageView avator;
		// 理由
		TextView reason;
		// 名称
		TextView name;
		// 拒绝
		TextView jujue;
		// 接受
		TextView jieshou;

		RelativeLayout rl_notice;
	}

}
