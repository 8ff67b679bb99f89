package com.welnotra.cn.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.chatuidemo.db.DbOpenHelper;
import com.welnotra.cn.chatuidemo.db.UserDao;
import com.welnotra.cn.chatuidemo.domain.User;

import java.util.Map;

/**
 * The app's chat helper, made by the application: the contact list in memory (loaded from the
 * chat user's database when first asked for), dropped with the database on logout.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private final Context appContext;
	private Map<String, User> contactList;

	public DemoHXSDKHelper(Context context) {
		appContext = context.getApplicationContext();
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
}
