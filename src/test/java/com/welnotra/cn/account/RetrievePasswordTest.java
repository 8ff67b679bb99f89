package com.welnotra.cn.account;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.RetrievepasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

	@Test
	public void getCodeSendsAnSmsCodeToAKnownNumberOnly() {
		Backend b = backend();
		User u = new User();
		u.mobile = "13912345678";
		b.users.add(u);
		RetrievepasswordActivity a = open(RetrievepasswordActivity.class);

		type(a, R.id.rgp_ed_number, "13912345678");
		click(a, R.id.rgp_tv_obtaincode);
		assertEquals("验证码已发送", toast());
		assertEquals(6, b.account.codes.get("13912345678").length());

		type(a, R.id.rgp_ed_number, "13900000000");
		click(a, R.id.rgp_tv_obtaincode);
		assertEquals("该手机号未注册", toast());
		assertTrue(!b.account.codes.containsKey("13900000000"));

		type(a, R.id.rgp_ed_number, "12345");
		click(a, R.id.rgp_tv_obtaincode);
		assertEquals("错误的手机号", toast());
	}
}
