/*
 * Walks the personal centre and the screens it opens; each screen is reached by clicking a row and
 * opening the Intent that click started. The tests cover the user card and QR code screen, the
 * settings path to feedback, the about page with version, guide and service agreement, and nick
 * editing on the profile. The nick editor's result is handed back to the profile by hand through
 * receiveResult. The last part shows that a server answer for a replaced session logs the device
 * out.
 */
package com.welnotra.cn.account;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.AboutActivity;
import com.welnotra.cn.ui.activity.GuideActivity;
import com.welnotra.cn.ui.activity.IndividualAccountAct;
import com.welnotra.cn.ui.activity.InputNickName;
import com.welnotra.cn.ui.activity.PersonalActivity;
import com.welnotra.cn.ui.activity.SettingActivity;
import com.welnotra.cn.ui.activity.SuggestActivity;
import com.welnotra.cn.ui.activity.money.MyAcountActivity;
import com.welnotra.cn.ui.activity.newTwoDimensionCodeAty;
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
public class PersonalCentreTest {

	/** The screen the personal centre opens for a tap on the view. */
	private static Intent from(Activity a, int id, Class<?> expected) {
		// Fails the test unless the click started the expected screen. The Intent is returned so
		// callers can open that screen or read its extras.
		click(a, id);
		Intent i = next(a);
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void theCentreShowsTheUserAndMyQrCode() {
		backend();
		User u = login("13800000001");
		IndividualAccountAct c = open(IndividualAccountAct.class);
		assertEquals("个人中心", text(c, R.id.tv_systemTitle));
		assertEquals("王芳", text(c, R.id.IA_tv_name));
		// The id line shows the chat im id after the prefix, not the phone number.
		assertEquals("高校号:" + u.get("im"), text(c, R.id.IA_tv_userid));
		assertEquals("老师", text(c, R.id.IA_tv_type));
		// Only checks that this row opens the account screen; the Intent is not used.
		from(c, R.id.AI_rl_individual, MyAcountActivity.class);

		// The Intent started by the QR image tap is the one that opens the code screen.
		newTwoDimensionCodeAty q = open(newTwoDimensionCodeAty.class, from(c, R.id.IA_imgNewcode, newTwoDimensionCodeAty.class));
		assertEquals("王芳", text(q, R.id.two_tvName));
		assertEquals("东湖大学", text(q, R.id.two_tvShoolName));
		assertEquals("我的二维码", text(q, R.id.tv_systemTitle));
		BitmapDrawable code = (BitmapDrawable) ((ImageView) q.findViewById(R.id.two_imgNo)).getDrawable();
		// The QR bitmap is drawn 400 pixels wide.
		assertEquals(400, code.getBitmap().getWidth());
	}

	@Test
	public void settingsOpenFeedbackWhichWantsAText() {
		backend();
		login("13800000002");
		IndividualAccountAct c = open(IndividualAccountAct.class);
		SettingActivity s = open(SettingActivity.class, from(c, R.id.AI_rl_setting, SettingActivity.class));
		SuggestActivity f = open(SuggestActivity.class, from(s, R.id.setting_rl_suggest, SuggestActivity.class));
		assertEquals("意见反馈", text(f, R.id.message_title));
		click(f, R.id.btn_sumbit);
		// Submitting with an empty text is refused with a toast.
		assertEquals("请输入意见内容再提交，谢谢^_^", toast());
	}

	@Test
	public void aboutShowsTheVersionTheGuideAndTheAgreement() {
		backend();
		login("13800000002");
		IndividualAccountAct c = open(IndividualAccountAct.class);
		AboutActivity a = open(AboutActivity.class, from(c, R.id.AI_rl_aboutMe, AboutActivity.class));
		assertEquals("全国高校Version1.0", text(a, R.id.AU_tvVersion));
		// The guide is started from here with the extra "type" set to "1".
		assertEquals("1", from(a, R.id.AU_linWelcome, GuideActivity.class).getStringExtra("type"));
		AUnionAct page = open(AUnionAct.class, from(a, R.id.AU_linService, AUnionAct.class));
		assertEquals("服务协议", text(page, R.id.tv_systemTitle));
		// The agreement is a web page loaded into the WebView, and the shadow records the last URL
		// loaded.
		assertEquals("http://www.unicampus.example/dream/service.html",
				shadowOf((WebView) page.findViewById(R.id.aunion_web)).getLastLoadedUrl());
	}

	@Test
	public void theProfileShowsTheUserAndChangesTheNick() throws Exception {
		Backend b = backend();
		User u = login("13800000004");
		IndividualAccountAct c = open(IndividualAccountAct.class);
		PersonalActivity p = open(PersonalActivity.class, from(c, R.id.AI_rl_userpic, PersonalActivity.class));
		assertEquals("刘洋", text(p, R.id.personal_tv_name));
		assertEquals("男", text(p, R.id.personal_tv_sex));
		assertEquals("2023003", text(p, R.id.personal_tv_number));
		assertEquals("软件2302", text(p, R.id.personal_tv_class));

		// The editor is started with the current nick as its "nick" extra.
		Intent edit = from(p, R.id.personal_rl_nick, InputNickName.class);
		assertEquals("刘洋", edit.getStringExtra("nick"));
		InputNickName n = open(InputNickName.class, edit);
		// An empty nick is refused and the stored nick stays unchanged.
		type(n, R.id.et_user_nicheng, "");
		click(n, R.id.tv_systemRight);
		assertEquals("昵称不能为空", toast());
		type(n, R.id.et_user_nicheng, "小洋");
		click(n, R.id.tv_systemRight);
		assertEquals("修改成功", toast());
		assertEquals("小洋", u.get("nick"));
		// Robolectric does not deliver the editor's result to the profile by itself, so it is
		// passed over with the same request Intent and RESULT_OK.
		shadowOf(p).receiveResult(edit, Activity.RESULT_OK, shadowOf(n).getResultIntent());
		assertEquals("小洋", text(p, R.id.personal_tv_nick));
		assertEquals("小洋", Share.getString(RuntimeEnvironment.getApplication(), GloableoKey.UserNick));

		// logged in on another device meanwhile: the answer ends this device's session and chat
		b.account.session(u, "HUAWEI", "P30");
		// Reopens the editor with the same Intent. This time the server refuses the change, the
		// nick stays 小洋, and the app drops its stored login and chat user.
		n = open(InputNickName.class, edit);
		type(n, R.id.et_user_nicheng, "洋洋");
		click(n, R.id.tv_systemRight);
		assertEquals("登录已过期，请重新登录", toast());
		assertEquals("小洋", u.get("nick"));
		assertEquals("", Share.getString(RuntimeEnvironment.getApplication(), GloableoKey.STATE));
		assertEquals(null, EMChatManager.getInstance().getCurrentUser());
	}
}
