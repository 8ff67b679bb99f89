/*
 * Runs a one-to-one chat screen in BaseActivity's hook order. setContentView reads the partner
 * from the "userId" extra and finds the views, initViews opens the conversation, marks it read and
 * attaches a MessageAdapter, and initListeners registers the new-message receiver and the button
 * handlers. Sending builds a text message for the partner and refreshes the list whether the send
 * succeeds or fails. The static activityInstance points at the live screen until it is destroyed.
 */
package com.welnotra.cn.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.TeamGroup;
import com.welnotra.cn.chatuidemo.adapter.MessageAdapter;

import java.util.ArrayList;

/**
 * 单聊: the conversation with the "userId" extra; text messages are sent from the bottom bar,
 * new ones from that user show while the screen is open, and the title's call button offers a
 * voice or video call.
 */
public class ChatActivity extends BaseActivity {
	/**
	 * The only chat type this screen sets.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	/** The chat screen open now, null when none. */
	public static ChatActivity activityInstance;
	protected ListView listView;
	protected String toChatUsername;
	protected int chatType;
	protected ArrayList<TeamGroup> lists = new ArrayList<TeamGroup>();
	protected BQMM bqmmsdk;
	private EMConversation conversation;
	private MessageAdapter adapter;
	private EditText mEditTextContent;
	/**
	 * Receives the new-message ordered broadcast and consumes only the partner's messages.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 只处理当前聊天对象的消息, 其余的交给别的接收者
			if (toChatUsername.equals(intent.getStringExtra("from"))) {
				// Aborting keeps lower-priority receivers from also handling this message;
				// messages from other users pass on.
				abortBroadcast();
				// An open screen counts as reading, so the conversation is marked read before the
				// list reloads.
				conversation.markAllMessagesAsRead();
				adapter.refreshSelectLast();
			}
		}
	};

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// onDestroy clears this only while it still points at this screen.
		activityInstance = this;
		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		// The extra must be present: setUpView, the receiver and sendText all use this value.
		toChatUsername = getIntent().getStringExtra("userId");
		chatType = CHATTYPE_SINGLE;
		bqmmsdk = BQMM.getInstance();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setUpView();
	}

	protected void setUpView() {
		// The nick extra is optional; the title falls back to the username.
		String nick = getIntent().getStringExtra("userNick");
		((TextView) findViewById(R.id.name)).setText(TextUtils.isEmpty(nick) ? toChatUsername : nick);
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.markAllMessagesAsRead();
		adapter = new MessageAdapter(this, toChatUsername, chatType, lists, bqmmsdk);
		listView.setAdapter(adapter);
		// Scrolls to the newest message when the screen opens.
		adapter.refreshSelectLast();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// SignInActivity (3) stops the messages of other users first
		filter.setPriority(2);
		registerReceiver(receiver, filter);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String s = mEditTextContent.getText().toString();
				// An empty box sends nothing; text of only spaces is still sent.
				if (s.length() > 0) {
					sendText(s);
				}
			}
		});
		findViewById(R.id.chat_call).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens ContactPersonInfoPopup with the partner's id.
				startActivity(new Intent(ChatActivity.this, ContactPersonInfoPopup.class).putExtra("userId", toChatUsername));
			}
		});
	}

	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		// Addresses the message to the partner.
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			public void onSuccess() {
				// Both callbacks refresh, so a failed message still appears with MessageAdapter's
				// failure mark.
				adapter.refreshSelectLast();
			}

			public void onError(int code, String error) {
				adapter.refreshSelectLast();
			}

			public void onProgress(int progress, String status) {
			}
		});
		// The box clears as soon as the send starts, without waiting for the result.
		mEditTextContent.setText("");
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in initListeners, so the receiver stops with the screen.
		unregisterReceiver(receiver);
		// Checked so that a newer chat screen opened before this one is destroyed keeps its
		// reference.
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}
}
