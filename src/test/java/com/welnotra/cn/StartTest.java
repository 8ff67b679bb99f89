/*
 * Checks where the splash screen goes. On the first launch it forwards to the guide, and on any
 * later launch it forwards to the main screen. Both launches run in the same test, so the state
 * left by the first one decides the second.
 */
package com.welnotra.cn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welnotra.cn.ui.activity.GuideActivity;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Builds a fresh splash screen and advances the main looper by three seconds of fake time, so
	 * any delayed start it posts has run. It then returns the Intent that screen started.
	 */
	private Intent launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstLaunchShowsTheGuideThenLaterLaunchesTheMainScreen() {
		// These two calls must stay in this order, because the first launch is what makes the
		// second one skip the guide.
		assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(IndexActivity.class.getName(), launch().getComponent().getClassName());
	}
}
