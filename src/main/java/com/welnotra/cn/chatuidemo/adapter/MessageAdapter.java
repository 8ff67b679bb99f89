/*
 * Shows one conversation's messages in a list. The constructor looks the conversation up by
 * username and takes its messages, and refresh reloads them before redrawing. Each row shows a
 * time stamp only over the first message or one 30 seconds or more from the one before it, as
 * DateUtils.isCloseEnough decides. The row is right-aligned with the send colour for sent messages
 * and left-aligned on white for received ones. A failure mark shows when sending failed.
 */
package com.welnotra.cn.chatuidemo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.TeamGroup;
import com.welnotra.cn.chatuidemo.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天消息列表: the conversation's text messages, sent ones on the right, received ones on the
 * left, with a time stamp where a message is far from the one before it.
 */
public class MessageAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private EMConversation conversation;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	public MessageAdapter(Context context, String username, int chatType, ArrayList<TeamGroup> lists, BQMM bqmm) {
		// The context must be an Activity, because refreshSeekTo looks up the list view through
		// it.
		this.activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		conversation = EMChatManager.getInstance().getConversation(username);
		messages = conversation.getAllMessages();
	}

	/** 刷新页面 */
	public void refresh() {
		messages = conversation.getAllMessages();
		notifyDataSetChanged();
	}

	/** 刷新页面, 选择最后一条 */
	public void refreshSelectLast() {
		// The size is one past the last index; refreshSeekTo clamps it to the last row.
		refreshSeekTo(messages.size());
	}

	/** 刷新页面, 选择position */
	public void refreshSeekTo(int position) {
		// The reload comes first so getCount includes new messages before the clamp. Example: with
		// 12 messages, position 12 selects row 11.
		refresh();
		((ListView) activity.findViewById(R.id.list)).setSelection(Math.min(position, getCount() - 1));
	}

	public int getCount() {
		return messages.size();
	}

	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_message, null);
		}
		EMMessage message = getItem(position);
		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		// Example: messages at 10:00:00 and 10:00:20 are 20 s apart, under the 30 s interval, so
		// the second hides its stamp, while one at 10:00:50 shows it.
		if (position == 0 || !DateUtils.isCloseEnough(message.getMsgTime(), getItem(position - 1).getMsgTime())) {
			timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			// Both branches set visibility because a recycled row may carry the other state.
			timestamp.setVisibility(View.VISIBLE);
		} else {
			timestamp.setVisibility(View.GONE);
		}
		// Gravity, background and status are set in both cases so a recycled row never keeps
		// another message's look.
		boolean send = message.direct == EMMessage.Direct.SEND;
		((LinearLayout) convertView.findViewById(R.id.ll_chat_row)).setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
		TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		content.setText(((TextMessageBody) message.getBody()).getMessage());
		content.setBackgroundResource(send ? R.color.chat_send : R.color.white);
		// 发送失败 (e.g. refused by a blacklist)
		convertView.findViewById(R.id.msg_status).setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
