/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: a small in-process
 * replacement with only the members the app calls.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context appContext;
	private boolean autoLogin = true;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	/**
	 * True while a chat user is logged in on this device.
	 */
	public boolean isLoggedIn() {
		return false;
	}
}
