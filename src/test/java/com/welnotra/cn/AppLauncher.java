package com.welnotra.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnotra.cn.ui.activity.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, with Robolectric as its host: starts the backend replacement, fires the
 * manifest's launcher intent, runs the main looper through the splash, follows each screen
 * started, prints its class and visible texts and saves a screenshot under target/screens/; on
 * the main screen, each tab. A first launch, then a later one.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	/**
	 * Counts across both launches, so file names stay unique and ordered, e.g. 01-, 02-, and on.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		Run.backend();
		System.out.println("== first launch");
		launch();
		System.out.println("== later launch");
		// Runs against whatever the first launch left in the preferences and the backend.
		launch();
	}

	private void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = start(intent);
		// Follows the chain of started screens until one starts nothing or IndexActivity ends the
		// walk.
		while (activity != null) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			activity = next == null ? null : start(next);
		}
	}

	/** Builds the screen the intent names and shows it; null when the walk ends there. */
	private Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the screen through create, start and resume.
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		Run.settle();
		// 500 ms of looper time lets posted work draw before the texts and screenshot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		show(activity);
		if (activity instanceof IndexActivity) {
			// Each tab is clicked in this order and gets its own screenshot; the walk stops on the
			// main screen.
			for (int tab : new int[] { R.id.index_tab_b, R.id.index_tab_solo, R.id.index_tab_news, R.id.index_tab_e }) {
				activity.findViewById(tab).performClick();
				Run.settle();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				show(activity);
			}
			return null;
		}
		// Runs delayed posts of up to 5 s, such as the splash's, before asking for the next
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return activity;
	}

	public static List<String> texts(View view, List<String> out) {
		// Views that are INVISIBLE or GONE are skipped together with their children.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println(activity.getClass().getName() + "  " + texts(root, new ArrayList<String>()));
		File dir = new File("target/screens");
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// For example 03-IndexActivity.png.
		File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
