package com.welnotra.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.User;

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

	/**
	 * Logs the number in through the login screen, as a user would, leaving the app logged in (the
	 * session in Share, the chat user); a number without an account is registered first (password
	 * "123456", nick = its roster name or the number). Returns the backend's user.
	 */
	public static User login(String mobile) {
		// Reuses a running backend, so accounts made earlier in the test remain.
		Backend b = Backend.instance == null ? backend() : Backend.instance;
		User u = b.account.byMobile(mobile);
		try {
			if (u == null) {
				String nick = mobile;
				// If the roster lists the number twice, the last entry's name wins.
				JSONArray people = b.list("core", "people");
				for (int i = 0; i < people.length(); i++) {
					if (people.getJSONObject(i).getString("mobile").equals(mobile)) {
						nick = people.getJSONObject(i).getString("name");
					}
				}
				u = b.account.register(mobile, "123456", nick, "0");
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.login_ed_number, mobile);
		type(a, R.id.login_ed_password, u.password);
		click(a, R.id.login_bt_login);
		// Logging in has worked only if the token stored in Share equals the backend's; otherwise
		// the last toast explains why.
		if (!u.token.equals(Share.getString(RuntimeEnvironment.getApplication(), GloableoKey.token))) {
			throw new AssertionError("login of " + mobile + " failed: " + toast());
		}
		return u;
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent());
	}

	/** The screen opened last, which goes to the background (paused, stopped) when the next opens, as on a phone. */
	private static ActivityController<? extends Activity> top;

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		intent.setClassName("com.welnotra.cn", cls.getName());
		// Only a screen of the current application is paused. Robolectric makes a new one per
		// test, so a screen left over from an earlier test is not touched, and a finishing one
		// neither.
		if (top != null && top.get().getApplication() == RuntimeEnvironment.getApplication() && !top.get().isFinishing()) {
			top.pause().stop();
		}
		ActivityController<T> opened = Robolectric.buildActivity(cls, intent).setup();
		top = opened;
		settle();
		return opened.get();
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
		// Needs three quiet rounds in a row, as a worker thread may post a callback just after one
		// quiet round. It gives up after 20 s of real time.
		for (long end = System.currentTimeMillis() + 20000; quiet < 3 && System.currentTimeMillis() < end;) {
			main.idle();
			// Counts both requests in flight in HttpUtils and requests the backend is still
			// serving.
			boolean busy = running() > 0 || (Backend.instance != null && Backend.instance.busy.get() > 0);
			quiet = busy || !main.isIdle() ? 0 : quiet + 1;
			try {
				// Real sleep lets the request threads make progress between rounds.
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static int running() {
		try {
			// Reads HttpUtils' private static AtomicInteger PENDING; if it is renamed or retyped,
			// every settle throws.
			Field f = HttpUtils.class.getDeclaredField("PENDING");
			f.setAccessible(true);
			return ((java.util.concurrent.atomic.AtomicInteger) f.get(null)).get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Fails unless the view with this id, a screen's main content, shows within the screen (below its title bar, not pushed off). */
	public static void onScreen(Activity a, int id) {
		View v = a.findViewById(id);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Zero height, or a top at or below the bottom of the window, counts as off screen.
		if (v.getHeight() == 0 || at[1] >= a.getWindow().getDecorView().getHeight()) {
			throw new AssertionError(a.getClass().getSimpleName() + ": " + a.getResources().getResourceEntryName(id) + " is not within the screen");
		}
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The popup window shown last. */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the view with this id in the popup window shown last. */
	public static void popup(int id) {
		popup().getContentView().findViewById(id).performClick();
		settle();
	}

	/** The rows of a list, without its headers and footers. */
	public static int rows(ListView l) {
		// An adapter of 12 with one header and one footer gives 10.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** The view of a list's row (counted without its headers) as its adapter makes it, its listeners bound. */
	public static View row(ListView l, int i) {
		// With no view to reuse, each call builds a fresh row.
		return l.getAdapter().getView(l.getHeaderViewsCount() + i, null, l);
	}

	/** A tab (fragment) in a screen of its own, as IndexActivity hosts it. */
	public static FragmentActivity host(Fragment tab) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		// Runs the add now, so the tab's views exist before settle.
		host.getSupportFragmentManager().executePendingTransactions();
		settle();
		return host;
	}

	/** Taps the view with this id in the dialog shown last. */
	public static void dialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle();
	}

	/** Types into the view with this id in the dialog shown last. */
	public static void dialogType(int id, String text) {
		((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
	}

	/** The latest toast's text, also for the app's own toast view (TOToast). */
	public static String toast() {
		String text = ShadowToast.getTextOfLatestToast();
		// ShadowToast has no text for a toast with a custom view, so the text is read from its
		// toast view instead.
		if (text == null && ShadowToast.getLatestToast() != null) {
			text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.welnotra.cn.R.id.toast)).getText().toString();
		}
		return text;
	}

	/** Pulls a PullToRefresh list as a finger would to its refresh, and waits (its own setRefreshing calls no listener). */
	public static void pull(com.handmark.pulltorefresh.library.PullToRefreshBase list) {
		pull(list, true);
	}

	/** The same for a list with a listener for each end: up asks for the next page, down reloads. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void pull(com.handmark.pulltorefresh.library.PullToRefreshBase list, boolean up) {
		try {
			Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
			Field f2 = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			f2.setAccessible(true);
			// A single listener takes precedence and up is then ignored. With neither listener
			// set, this throws.
			if (f.get(list) != null) {
				((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener) f.get(list)).onRefresh(list);
			} else if (up) {
				((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) f2.get(list)).onPullUpToRefresh(list);
			} else {
				((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) f2.get(list)).onPullDownToRefresh(list);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		settle();
	}

	/** The screen the activity started last, or null. */
	public static Intent next(Activity a) {
		// Consumes the intent: asking again does not return the same one.
		return shadowOf(a).getNextStartedActivity();
	}
}
