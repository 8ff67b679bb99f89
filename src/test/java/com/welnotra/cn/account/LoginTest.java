/*
 * Drives the login screen through Robolectric against an in-process backend. The success case
 * registers an account, types its number and password, and checks four things: the main screen
 * opens, the login screen finishes, Share holds the session, token, ids and profile fields, and
 * the chat is logged in as the user's im id. The failure case tries four bad inputs on one screen.
 * It checks that none of them leaves a session, a chat user or a started screen, and that the two
 * links open registration and password recovery.
 */
package com.welnotra.cn.account;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.DataActivity;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.RetrievepasswordActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Share is read through the application context, which is the same store the screens write to.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void aRegisteredStudentLogsInToTheServerAndTheChat() throws Exception {
		Backend b = backend();
		// The real name, type, college and class asserted below are not among these arguments, so
		// they come from the backend's record for this number.
		User u = b.account.register("13800000002", "abc123", "小明", "0");
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.login_ed_number, "13800000002");
		type(a, R.id.login_ed_password, "abc123");
		click(a, R.id.login_bt_login);

		assertEquals(IndexActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("yes", Share.getString(app, GloableoKey.STATE));
		assertEquals(u.token, Share.getString(app, GloableoKey.token));
		assertEquals(u.kid, Share.getString(app, GloableoKey.KID));
		assertEquals("2", Share.getString(app, GloableoKey.UserType));
		assertEquals("李明", Share.getString(app, GloableoKey.UserName));
		assertEquals("小明", Share.getString(app, GloableoKey.UserNick));
		assertEquals("东湖大学", Share.getString(app, GloableoKey.UserCollege));
		assertEquals("计算机2301", Share.getString(app, GloableoKey.UserClass));
		// The chat login uses the user's im id, not the phone number.
		assertEquals(u.get("im"), EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void wrongPasswordUnknownNumberAndBadInputStayLoggedOut() throws Exception {
		backend().account.register("13912345678", "abc123", "阿强", "0");
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.login_ed_number, "13912345678");
		// This password differs from the registered one only in its last character.
		type(a, R.id.login_ed_password, "abc124");
		click(a, R.id.login_bt_login);
		assertEquals("密码错误", toast());

		type(a, R.id.login_ed_number, "13900000000");
		click(a, R.id.login_bt_login);
		assertEquals("该手机号未注册", toast());

		// Seven digits is too short for a mobile number and gets its own message.
		type(a, R.id.login_ed_number, "1391234");
		click(a, R.id.login_bt_login);
		assertEquals("无效的手机号码", toast());

		// An empty password with a valid number is caught as well.
		type(a, R.id.login_ed_number, "13912345678");
		type(a, R.id.login_ed_password, "");
		click(a, R.id.login_bt_login);
		assertEquals("密码不能为空", toast());
		// After all four failures nothing was stored: STATE is empty rather than "yes", there is
		// no chat user, and next(a) is null because no screen was started.
		assertEquals("", Share.getString(app, GloableoKey.STATE));
		assertEquals(null, EMChatManager.getInstance().getCurrentUser());
		assertEquals(null, next(a));

		click(a, R.id.login_tv_register);
		assertEquals(DataActivity.class.getName(), next(a).getComponent().getClassName());
		click(a, R.id.login_tv_forget);
		assertEquals(RetrievepasswordActivity.class.getName(), next(a).getComponent().getClassName());
	}
}
