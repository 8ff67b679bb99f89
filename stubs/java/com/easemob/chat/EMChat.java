/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: a small in-process
 * replacement with only the members the app calls. init opens its store (EMServer) under the
 * app's files dir and restores the logged-in user of the last run, as the real SDK keeps its
 * session; setAppInited lets waiting messages and events be delivered.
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
		EMServer.open(appContext);
		// Restores the last user even after setAutoLogin(false), unlike the real SDK.
		EMChatManager.instance = new EMChatManager(EMServer.get().session.getString("user", null));
		EMContactManager.instance = new EMContactManager();
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	/**
	 * True while a chat user is logged in on this device (the session survives a restart).
	 */
	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/** The app's receivers and listeners are registered: what waits may be delivered now. */
	public void setAppInited() {
		EMServer.get().appInited = true;
		EMServer.get().deliver();
	}
}
