/*
 * Checks the launch path and the main tabs. The first test runs the splash screen from the
 * launcher intent, goes through the guide to the index, and checks each tab by the texts it shows.
 * The second test checks that the entries on each tab lead to the login screen when logged out and
 * to their own screens after login. The third test checks the stored login state and the chat
 * login, and that a session on another device shows a notice that clears the state and leads to
 * the login screen.
 */
package com.welnotra.cn.main;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.welnotra.cn.AppLauncher;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.GuideActivity;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.SplashActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Strips everything up to the last dot, so "com.welnotra.cn.ui.activity.LoginActivity" becomes
	 * "LoginActivity". Only a null intent is handled; an intent with no component would throw
	 * NullPointerException.
	 */
	private static String started(Activity a) {
		Intent next = next(a);
		return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	private static List<String> shown(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView(), new ArrayList<String>());
	}

	/** Shows a tab and lets it lay out. */
	private static void tab(IndexActivity index, int id) {
		click(index, id);
		// Idling the main looper for 100 ms runs queued work, so the tab's views are in place
		// before their texts are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void theLauncherLeadsThroughTheGuideToEachTab() {
		backend();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welnotra.cn");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advances the main looper by 3 s so that the splash screen moves on to the guide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		GuideActivity guide = open(GuideActivity.class, next(splash));
		click(guide, R.id.guide_bt_start);
		IndexActivity index = open(IndexActivity.class, next(guide));

		assertTrue(shown(index).contains("签到"));
		tab(index, R.id.index_tab_b);
		assertTrue(shown(index).contains("院校排名"));
		// Once another tab is shown, the home tab's texts must no longer be found.
		assertTrue(!shown(index).contains("签到"));
		tab(index, R.id.index_tab_solo);
		assertTrue(shown(index).contains("创建SOLO公司"));
		tab(index, R.id.index_tab_news);
		// The news tab is only checked for having more than five texts; the list of texts is the
		// failure message.
		assertTrue(shown(index).toString(), shown(index).size() > 5);
		tab(index, R.id.index_tab_e);
		assertTrue(shown(index).contains("团队消息"));
		assertTrue(!shown(index).contains("公司消息"));
		tab(index, R.id.index_tab_a);
		assertTrue(shown(index).contains("签到"));
	}

	@Test
	public void eachAreaIsReachedFromTheHomeTabThroughTheLoginGate() {
		backend();
		IndexActivity index = open(IndexActivity.class);
		// When logged out, both the sign entry on the home tab and the notification entry route to
		// the login screen.
		click(index, R.id.rl_sign);
		assertEquals("LoginActivity", started(index));
		tab(index, R.id.index_tab_e);
		click(index, R.id.e_rl_notification);
		assertEquals("LoginActivity", started(index));

		login("13800000002");
		// The index is reopened after login so that it reads the new login; the same entries then
		// open their own screens.
		index = open(IndexActivity.class);
		click(index, R.id.rl_sign);
		assertEquals("registerfaceActivity", started(index));
		click(index, R.id.rl_record);
		assertEquals("RecordStuActivity", started(index));
		click(index, R.id.rl_employment);
		assertEquals("JobActivity", started(index));
		click(index, R.id.rl_banner);
		assertEquals("PotentialAct", started(index));
		click(index, R.id.Afrag_LInPostelection);
		assertEquals("SettingsFragment", started(index));
		tab(index, R.id.index_tab_solo);
		click(index, R.id.IC_iv_nice);
		assertEquals("IndividualAccountAct", started(index));
		click(index, R.id.VC_lin2);
		assertEquals("EnterCompanyInformationAct", started(index));
		tab(index, R.id.index_tab_e);
		click(index, R.id.e_rl_notification);
		assertEquals("NotificationActivity", started(index));
		click(index, R.id.e_rl_team);
		assertEquals("TeamMessageActivity", started(index));
		click(index, R.id.e_rl_task);
		assertEquals("MyCharActivity", started(index));
	}

	@Test
	public void theHomeTabLogsBackInAndTellsOfALoginOnAnotherDevice() throws Exception {
		Backend b = backend();
		User u = login("13800000002");
		IndexActivity index = open(IndexActivity.class);
		// Opening the index as a logged-in user stores "yes" under STATE and logs into the chat
		// service with the user's im id.
		assertEquals("yes", Share.getString(index, GloableoKey.STATE));
		assertEquals(u.get("im"), EMChatManager.getInstance().getCurrentUser());

		// A session on another device makes the next opening of the index show a notice naming
		// that device and reset STATE to an empty string.
		b.account.session(u, "HUAWEI", "P30");
		index = open(IndexActivity.class);
		TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_notice);
		assertTrue(notice.getText().toString().contains("HUAWEI的P30上登录"));
		assertEquals("", Share.getString(index, GloableoKey.STATE));
		// Confirming the notice starts the login screen and finishes the index.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_noticeOk).performClick();
		settle();
		assertEquals("LoginActivity", started(index));
		assertTrue(index.isFinishing());
	}
}
