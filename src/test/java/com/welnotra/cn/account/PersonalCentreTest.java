package com.welnotra.cn.account;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.AboutActivity;
import com.welnotra.cn.ui.activity.GuideActivity;
import com.welnotra.cn.ui.activity.SettingActivity;
import com.welnotra.cn.ui.activity.SuggestActivity;
import com.welnotra.cn.ui.activity.newTwoDimensionCodeAty;
import com.welnotra.cn.ui.potential.AUnionAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void myQrCodeCardShowsTheLoggedInUser() {
		backend();
		login("13800000002");
		newTwoDimensionCodeAty q = open(newTwoDimensionCodeAty.class);
		assertEquals("李明", text(q, R.id.two_tvName));
		assertEquals("东湖大学", text(q, R.id.two_tvShoolName));
		assertEquals("我的二维码", text(q, R.id.tv_systemTitle));
		BitmapDrawable code = (BitmapDrawable) ((ImageView) q.findViewById(R.id.two_imgNo)).getDrawable();
		assertEquals(400, code.getBitmap().getWidth());
	}

	@Test
	public void settingsOpenFeedbackWhichWantsAText() {
		SettingActivity s = open(SettingActivity.class);
		click(s, R.id.setting_rl_suggest);
		Intent i = next(s);
		assertEquals(SuggestActivity.class.getName(), i.getComponent().getClassName());
		SuggestActivity f = open(SuggestActivity.class, i);
		assertEquals("意见反馈", text(f, R.id.message_title));
		click(f, R.id.btn_sumbit);
		assertEquals("请输入意见内容再提交，谢谢^_^", toast());
	}

	@Test
	public void aboutShowsTheVersionTheGuideAndTheAgreement() {
		AboutActivity a = open(AboutActivity.class);
		assertEquals("全国高校Version1.0", text(a, R.id.AU_tvVersion));
		click(a, R.id.AU_linWelcome);
		Intent guide = next(a);
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("1", guide.getStringExtra("type"));
		click(a, R.id.AU_linService);
		AUnionAct page = open(AUnionAct.class, next(a));
		assertEquals("服务协议", text(page, R.id.tv_systemTitle));
		assertEquals("http://www.unicampus.example/dream/service.html",
				shadowOf((WebView) page.findViewById(R.id.aunion_web)).getLastLoadedUrl());
	}
}
