package com.welnotra.cn.university;

import android.app.Activity;
import android.app.Application;

import com.easemob.chat.EMChat;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.lidroid.xutils.HttpUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: its singleton, the chat credentials and the task list of the registration
 * screens.
 */
public class TOApplication extends Application {
	private static TOApplication application;
	public static String currentUserNick = "";
	/** Shared by the registration and recovery calls, whose SMS code lives in its cookie session. */
	public static HttpUtils httpUtils = new HttpUtils();

	private String userName;
	private String password;
	/**
	 * Soft references, so a pushed screen can still be collected; removeAll finishes only those
	 * still alive.
	 */
	private final List<SoftReference<? extends Activity>> tasks = new ArrayList<SoftReference<? extends Activity>>();

	@Override
	public void onCreate() {
		super.onCreate();
		// getApplication returns null until this line has run.
		application = this;
		EMChat.getInstance().init(this);
		new DemoHXSDKHelper(this);
	}

	public static TOApplication getApplication() {
		return application;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void pushTask(SoftReference<? extends Activity> task) {
		tasks.add(task);
	}

	/**
	 * Finishes every screen pushed with pushTask.
	 */
	public void removeAll() {
		for (SoftReference<? extends Activity> task : tasks) {
			Activity activity = task.get();
			if (activity != null) {
				activity.finish();
			}
		}
		// Cleared after the loop, so collected entries go too and a second call finishes nothing.
		tasks.clear();
	}
}
