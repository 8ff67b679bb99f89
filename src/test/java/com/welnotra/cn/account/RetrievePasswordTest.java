/*
 * Covers password recovery across two screens. The first screen sends an SMS code only to a valid,
 * registered number. Given the right code, it starts the second screen with the number and
 * finishes itself. The second screen sets a new password, logs the user in and opens the main
 * screen. The key it uses works only once, so reopening it with the same Intent fails.
 */
package com.welnotra.cn.account;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.RetrievePWDActivity;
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
public class RetrievePasswordTest {

	@Test
	public void getCodeSendsAnSmsCodeToAKnownNumberOnly() throws Exception {
		Backend b = backend();
		b.account.register("13912345678", "123456", "阿强", "0");
		RetrievepasswordActivity a = open(RetrievepasswordActivity.class);

		type(a, R.id.rgp_ed_number, "13912345678");
		click(a, R.id.rgp_tv_obtaincode);
		assertEquals("验证码已发送", toast());
		// Codes are six characters long, and the test reads them from the backend.
		assertEquals(6, b.account.codes.get("13912345678").length());

		type(a, R.id.rgp_ed_number, "13900000000");
		click(a, R.id.rgp_tv_obtaincode);
		assertEquals("该手机号未注册", toast());
		assertTrue(!b.account.codes.containsKey("13900000000"));

		// Five digits is not a phone number, which gives a different message from an unregistered
		// number.
		type(a, R.id.rgp_ed_number, "12345");
		click(a, R.id.rgp_tv_obtaincode);
		assertEquals("错误的手机号", toast());
	}

	@Test
	public void theSmsCodeOpensTheNewPasswordScreenWhichChangesItAndLogsIn() throws Exception {
		Backend b = backend();
		User u = b.account.register("13912345678", "123456", "阿强", "0");
		RetrievepasswordActivity a = open(RetrievepasswordActivity.class);
		type(a, R.id.rgp_ed_number, "13912345678");
		click(a, R.id.rgp_tv_obtaincode);
		String code = b.account.codes.get("13912345678");

		// Always a wrong code: 111111 if the sent code is 000000, otherwise 000000.
		type(a, R.id.rgp_ed_code, code.equals("000000") ? "111111" : "000000");
		click(a, R.id.rgp_bt_ssubmit);
		assertEquals("验证码错误", toast());
		assertEquals(null, next(a));

		type(a, R.id.rgp_ed_code, code);
		click(a, R.id.rgp_bt_ssubmit);
		Intent step2 = next(a);
		assertEquals(RetrievePWDActivity.class.getName(), step2.getComponent().getClassName());
		assertEquals("13912345678", step2.getStringExtra("number"));
		assertTrue(a.isFinishing());

		RetrievePWDActivity p = open(RetrievePWDActivity.class, step2);
		type(p, R.id.rgp_ed_password, "new888");
		type(p, R.id.rgp_ed_password02, "new889");
		click(p, R.id.rgp_bt_ssubmit);
		assertEquals("两次输入的密码不一致", toast());
		type(p, R.id.rgp_ed_password02, "new888");
		click(p, R.id.rgp_bt_ssubmit);
		assertEquals(IndexActivity.class.getName(), next(p).getComponent().getClassName());
		assertEquals("new888", u.password);
		// Changing the password also logs the user in, with the token and nick stored in Share.
		assertEquals(u.token, Share.getString(RuntimeEnvironment.getApplication(), GloableoKey.token));
		assertEquals("阿强", Share.getString(RuntimeEnvironment.getApplication(), GloableoKey.UserNick));

		// the edit key was used up
		RetrievePWDActivity again = open(RetrievePWDActivity.class, step2);
		// Both fields match, so the failure below can only come from the spent key, and the
		// password stays new888.
		type(again, R.id.rgp_ed_password, "other777");
		type(again, R.id.rgp_ed_password02, "other777");
		click(again, R.id.rgp_bt_ssubmit);
		assertEquals("修改失败，请重新获取验证码", toast());
		assertEquals("new888", u.password);
	}
}
