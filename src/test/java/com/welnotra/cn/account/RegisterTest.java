/*
 * Drives registration in two steps. A details screen takes a nick and a sex chosen from a popup,
 * then starts the register screen, which takes a number, an SMS code, the password twice and an
 * agreement tick. The success test checks the backend account, and that the app ends up logged in
 * with the roster's real name and type for that number. The failure test shows the order in which
 * the register screen checks its input, and that an already registered number gets no code.
 */
package com.welnotra.cn.account;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.easemob.chat.EMChatManager;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.DataActivity;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.registerActivity;
import com.welnotra.cn.ui.potential.AUnionAct;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Nickname and sex on the first screen, then the register screen it opens. */
	private registerActivity step1(String nick) {
		DataActivity d = open(DataActivity.class);
		type(d, R.id.data_td_nickname, nick);
		click(d, R.id.DA_relaSex);
		// Picks the women entry in the sex popup, which the next screen receives as "女".
		popup().getContentView().findViewById(R.id.item_popupwindows_sexwamen).performClick();
		click(d, R.id.data_queding);
		Intent next = next(d);
		assertEquals("女", next.getStringExtra("sex"));
		return open(registerActivity.class, next);
	}

	@Test
	public void aTeacherOnTheRosterRegistersAndIsLoggedIn() {
		Backend b = backend();
		registerActivity a = step1("芳芳");
		type(a, R.id.rg_ed_number, "13800000001");
		click(a, R.id.rg_tv_obtaincode);
		assertEquals("验证码已发送", toast());
		// The code is read straight from the backend's record of codes sent, so no SMS is needed.
		type(a, R.id.rg_ed_code, b.account.codes.get("13800000001"));
		type(a, R.id.rg_ed_password, "abc123");
		type(a, R.id.rg_ed_password02, "abc123");
		((CheckBox) a.findViewById(R.id.rg_ckb_agree)).setChecked(true);
		click(a, R.id.rg_queding);

		User u = b.account.byMobile("13800000001");
		assertEquals("abc123", u.password);
		// Type "3" and the real name 王芳 come from the roster entry for this number, while sex "1"
		// is what the popup's women entry maps to.
		assertEquals("3", u.get("type"));
		assertEquals("1", u.get("sex"));
		assertEquals(IndexActivity.class.getName(), next(a).getComponent().getClassName());
		assertEquals(u.token, Share.getString(app, GloableoKey.token));
		assertEquals("芳芳", Share.getString(app, GloableoKey.UserNick));
		assertEquals("王芳", Share.getString(app, GloableoKey.UserName));
		assertEquals("3", Share.getString(app, GloableoKey.UserType));
		assertEquals(u.get("im"), EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void theScreensRefuseBadInputAWrongCodeAndATakenNumber() throws Exception {
		Backend b = backend();
		DataActivity d = open(DataActivity.class);
		type(d, R.id.data_td_nickname, "阿强");
		// No sex was picked, so the first screen refuses to go on.
		click(d, R.id.data_queding);
		assertEquals("请填写姓名和性别", toast());

		registerActivity a = step1("阿强");
		click(a, R.id.re_rl_agreement);
		Intent agreement = next(a);
		assertEquals(AUnionAct.class.getName(), agreement.getComponent().getClassName());
		assertEquals("注册协议", open(AUnionAct.class, agreement).<android.widget.TextView>findViewById(R.id.tv_systemTitle).getText().toString());

		type(a, R.id.rg_ed_number, "13912345678");
		click(a, R.id.rg_tv_obtaincode);
		String code = b.account.codes.get("13912345678");
		// Always types a wrong code: if the sent code is 000000 it types 111111, otherwise 000000.
		type(a, R.id.rg_ed_code, code.equals("000000") ? "111111" : "000000");
		type(a, R.id.rg_ed_password, "abc123");
		type(a, R.id.rg_ed_password02, "abc124");
		// The checks come in this order: mismatched passwords first, then the unticked agreement,
		// and only then the wrong code. Each step fixes one fault so the next check is reached.
		click(a, R.id.rg_queding);
		assertEquals("两次密码输入不一致", toast());
		type(a, R.id.rg_ed_password02, "abc123");
		click(a, R.id.rg_queding);
		assertEquals("请勾选用户协议", toast());
		((CheckBox) a.findViewById(R.id.rg_ckb_agree)).setChecked(true);
		click(a, R.id.rg_queding);
		assertEquals("验证码错误", toast());
		// The wrong code leaves no account and no started screen.
		assertEquals(null, b.account.byMobile("13912345678"));
		assertEquals(null, next(a));

		b.account.register("13912345679", "123456", "阿伟", "0");
		type(a, R.id.rg_ed_number, "13912345679");
		click(a, R.id.rg_tv_obtaincode);
		// A taken number is refused at the get-code step, and no code is recorded for it.
		assertEquals("该手机号已注册", toast());
		assertTrue(!b.account.codes.containsKey("13912345679"));
	}
}
