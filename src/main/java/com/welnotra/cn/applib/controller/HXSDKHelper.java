package com.welnotra.cn.applib.controller;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The chat helper: one instance, made by the application (DemoHXSDKHelper).
 */
public abstract class HXSDKHelper {
	private static HXSDKHelper me;

	/**
	 * Each new instance replaces the shared one, so getInstance returns null until some subclass
	 * has been made.
	 */
	protected HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * Logs the chat user out; the callback may be null.
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout(unbindDeviceToken, callback);
	}
}
