/*
 * Covers logging out from the personal centre, which asks for confirmation in a dialog. Cancelling
 * keeps the session. Confirming clears the server token, the stored STATE and the chat user,
 * finishes the open main screen and the centre, and starts a new main screen. The second test
 * gives the account a newer session on another device, after which the logout is refused and the
 * token stays.
 */
package com.welnotra.cn.account;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.IndividualAccountAct;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks a button in the most recent dialog, then settles so the work the click starts
	 * finishes before the asserts.
	 */
	private void answer(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(button).performClick();
		settle();
	}

	@Test
	public void logoutEndsTheSessionAndTheChatAndRestartsTheMainScreen() {
		backend();
		User u = login("13800000003");
		// Opened first so the test can check that logout finishes this existing main screen.
		IndexActivity index = open(IndexActivity.class);
		IndividualAccountAct c = open(IndividualAccountAct.class);
		click(c, R.id.AI_rl_exit);
		answer(R.id.exit_TvCanner);
		assertEquals("yes", Share.getString(app, GloableoKey.STATE));

		click(c, R.id.AI_rl_exit);
		answer(R.id.exit_Tvsure);
		assertEquals("", u.token);
		assertEquals("", Share.getString(app, GloableoKey.STATE));
		assertEquals(null, EMChatManager.getInstance().getCurrentUser());
		assertTrue(index.isFinishing());
		assertEquals(IndexActivity.class.getName(), next(c).getComponent().getClassName());
		assertTrue(c.isFinishing());
	}

	@Test
	public void aSessionReplacedElsewhereCannotLogOut() throws Exception {
		Backend b = backend();
		User u = login("13800000003");
		// Starts a session for the same user on another device; the server then answers this
		// device's logout with the not-logged-in failure below.
		b.account.session(u, "HUAWEI", "P30");
		IndividualAccountAct c = open(IndividualAccountAct.class);
		click(c, R.id.AI_rl_exit);
		answer(R.id.exit_Tvsure);
		assertEquals("退出失败，用户未登录", toast());
		// The refused logout leaves the user's server token in place.
		assertTrue(!u.token.isEmpty());
	}
}
