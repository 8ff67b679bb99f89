package com.welnotra.cn.chatuidemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.chatuidemo.db.DbOpenHelper;
import com.welnotra.cn.chatuidemo.db.InviteMessgeDao;
import com.welnotra.cn.chatuidemo.db.UserDao;
import com.welnotra.cn.chatuidemo.domain.InviteMessage;
import com.welnotra.cn.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's chat helper, made by the application: the contact list in memory (loaded from the
 * chat user's database when first asked for), dropped with the database on logout; the contact
 * listener keeps it and the friend requests (申请与通知) up to date. Its message listener, whatever screen is open: a student's sign-in (command act=signSuccess) is told to the
 * open roll call or custom sign-in ("easemob.demo.cmd.toast"); a message with another act (leave,
 * acceptLeave...) starts MyIntentSerivce, which shows it.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private final Context appContext;
	private Map<String, User> contactList;

	public DemoHXSDKHelper(Context context) {
		// The helper lives as long as the application, so it keeps the application context and
		// registers its receivers on it, not on a screen.
		appContext = context.getApplicationContext();
		EMContactManager.getInstance().setContactListener(new MyContactListener());
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// A broadcast that carries the message itself uses it as is. Otherwise the message
				// is looked up by "msgid", and m is null when it is not found.
				EMMessage m = intent.hasExtra("message") ? (EMMessage) intent.getParcelableExtra("message")
						: EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
				// A missing message or act attribute gives "", which matches neither branch, so
				// the broadcast is ignored.
				String act = m == null ? "" : m.getStringAttribute("act", "");
				if ("signSuccess".equals(act)) {
					// The sign-in fields go out under the names the roll call screens read; the
					// sender's chat name goes out as signHXID.
					appContext.sendBroadcast(new Intent("easemob.demo.cmd.toast").putExtra("uid", m.getStringAttribute("signUserId", ""))
							.putExtra("signAvatar", m.getStringAttribute("signUserAvatar", ""))
							.putExtra("UserNick", m.getStringAttribute("signUserNick", ""))
							.putExtra("signTime", m.getStringAttribute("signTime", "")).putExtra("signHXID", m.getFrom()));
				} else if (act.length() > 0) {
					// MyIntentSerivce names the sender user_no, the student user_id and the reason span
					Intent s = new Intent().setClassName(appContext, "com.welnotra.cn.serivce.MyIntentSerivce")
							.putExtra("user_no", m.getFrom()).putExtra("user_id", m.getStringAttribute("stu_id", null))
							.putExtra("span", m.getStringAttribute("reason", null));
					// Each attribute is copied under its own name, or as null when the message
					// lacks it.
					for (String k : new String[] { "act", "name", "start_time", "end_time", "isLeave", "soloType", "soloTeam",
							"groupIm", "mes", "type" }) {
						s.putExtra(k, m.getStringAttribute(k, null));
					}
					appContext.startService(s);
				}
			}
		};
		IntentFilter news = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// A receiver of higher priority that aborts this ordered broadcast keeps it from reaching
		// this one.
		news.setPriority(2);
		appContext.registerReceiver(receiver, news);
		appContext.registerReceiver(receiver, new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction()));
		// This comes last, once the contact listener and both receivers are in place.
		EMChat.getInstance().setAppInited();
	}

	/**
	 * The list loads lazily from the current chat user's database. After logout it is null, so the
	 * next call reads the database of whoever is logged in then.
	 */
	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	@Override
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		// The contacts are dropped and the databases closed before the chat logout, so nothing of
		// the old user is reused.
		setContactList(null);
		DbOpenHelper.closeDB();
		super.logout(unbindDeviceToken, callback);
	}

	/** 好友变化: contacts added or deleted, friend requests and their answers. */
	private class MyContactListener implements EMContactListener {
		public void onContactAdded(List<String> usernameList) {
			for (String username : usernameList) {
				getContactList().put(username, new User(username));
			}
			// saveContactList rewrites the whole table, so the stored contacts always equal the
			// map.
			new UserDao(appContext).saveContactList(new ArrayList<User>(getContactList().values()));
		}

		public void onContactDeleted(List<String> usernameList) {
			for (String username : usernameList) {
				getContactList().remove(username);
				// A deleted contact also loses its friend requests.
				new UserDao(appContext).deleteContact(username);
				new InviteMessgeDao(appContext).deleteMessage(username);
			}
		}

		public void onContactInvited(String username, String reason) {
			notifyNewInviteMessage(username, reason, InviteMessage.InviteMesageStatus.BEINVITEED);
		}

		public void onContactAgreed(String username) {
			notifyNewInviteMessage(username, null, InviteMessage.InviteMesageStatus.BEAGREED);
		}

		/**
		 * A refusal is not stored and changes no count.
		 */
		public void onContactRefused(String username) {
		}
	}

	/** Keeps the latest request or answer of a user and counts it unread on 申请与通知. */
	private void notifyNewInviteMessage(String from, String reason, InviteMessage.InviteMesageStatus status) {
		InviteMessgeDao dao = new InviteMessgeDao(appContext);
		// Older rows from this user are removed first, so only the latest request or answer stays.
		dao.deleteMessage(from);
		InviteMessage msg = new InviteMessage();
		msg.setFrom(from);
		msg.setTime(System.currentTimeMillis());
		msg.setReason(reason);
		msg.setStatus(status);
		dao.saveMessage(msg);
		// The count goes up only when the NEW_FRIENDS_USERNAME entry is in the contact list.
		User item = getContactList().get(Constant.NEW_FRIENDS_USERNAME);
		if (item != null) {
			item.setUnreadMsgCount(item.getUnreadMsgCount() + 1);
		}
	}
}
