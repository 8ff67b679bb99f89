package com.welnotra.cn.ui.activity;

import android.app.Activity;

/**
 * The chat's map screen (location messages); only its location-notify listener type is used, as
 * the type of LeidaActivity's mNotifyer.
 */
public class BaiduMapActivity extends Activity {

	/**
	 * This type has no members.
	 */
	public static class NotifyLister {
	}
}
