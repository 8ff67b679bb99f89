package com.welnotra.cn.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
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
 * listener keeps it and the friend requests (申请与通知) up to date.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private final Context appContext;
	private Map<String, User> contactList;

	public DemoHXSDKHelper(Context context) {
		appContext = context.getApplicationContext();
		EMContactManager.getInstance().setContactListener(new MyContactListener());
	}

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
			new UserDao(appContext).saveContactList(new ArrayList<User>(getContactList().values()));
		}

		public void onContactDeleted(List<String> usernameList) {
			for (String username : usernameList) {
				getContactList().remove(username);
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

		public void onContactRefused(String username) {
		}
	}

	/** Keeps the latest request or answer of a user and counts it unread on 申请与通知. */
	private void notifyNewInviteMessage(String from, String reason, InviteMessage.InviteMesageStatus status) {
		InviteMessgeDao dao = new InviteMessgeDao(appContext);
		dao.deleteMessage(from);
		InviteMessage msg = new InviteMessage();
		msg.setFrom(from);
		msg.setTime(System.currentTimeMillis());
		msg.setReason(reason);
		msg.setStatus(status);
		dao.saveMessage(msg);
		User item = getContactList().get(Constant.NEW_FRIENDS_USERNAME);
		if (item != null) {
			item.setUnreadMsgCount(item.getUnreadMsgCount() + 1);
		}
	}
}
