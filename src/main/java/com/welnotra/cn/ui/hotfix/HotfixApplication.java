/*
 * Application subclass whose startup runs only the base Application setup.
 */
package com.welnotra.cn.ui.hotfix;

import android.app.Application;

public class HotfixApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
