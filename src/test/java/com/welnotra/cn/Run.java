package com.welnotra.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** What the tests share: the backend replacement, starting screens, typing, clicking, waiting. */
public class Run {

	/** The backend replacement, started with fresh state. */
	public static Backend backend() {
		try {
			return Backend.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent());
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		intent.setClassName("com.welnotra.cn", cls.getName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** Runs the main looper until no request is under way and nothing is left to do now. */
	public static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		int quiet = 0;
		for (long end = System.currentTimeMillis() + 20000; quiet < 3 && System.currentTimeMillis() < end;) {
			main.idle();
			boolean busy = running() > 0 || (Backend.instance != null && Backend.instance.busy.get() > 0);
			quiet = busy || !main.isIdle() ? 0 : quiet + 1;
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static int running() {
		try {
			Field f = HttpUtils.class.getDeclaredField("EXECUTOR");
			f.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
			return pool.getActiveCount() + pool.getQueue().size();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The latest toast's text, also for the app's own toast view (TOToast). */
	public static String toast() {
		String text = ShadowToast.getTextOfLatestToast();
		if (text == null && ShadowToast.getLatestToast() != null) {
			text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.welnotra.cn.R.id.toast)).getText().toString();
		}
		return text;
	}

	/** The screen the activity started last, or null. */
	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
