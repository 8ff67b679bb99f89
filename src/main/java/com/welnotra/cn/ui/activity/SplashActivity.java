/*
 * Splash screen that fades in the logo, sets up chat login state, then opens the guide on first
 * launch or the index screen otherwise. initData seeds the application's user name from the stored
 * HXID, turns off the chat SDK's auto-login and starts the fade. The routing happens in the
 * listener's onAnimationEnd, which uses the first-use flag that isFirstUsed and setFristUsed keep
 * in their own SharedPreferences file.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.university.TOApplication;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TOPackage;
import com.welnotra.cn.utils.utilsData;

/**
 * 闪屏
 */
public class SplashActivity extends BaseActivity {
	private TextView versionText;
	private RelativeLayout rootLayout;
	private ImageView iv;
	private static final String firstUsed = "fristuset";

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void initViews() {
		super.initViews();
		rootLayout = (RelativeLayout) findViewById(R.id.splash_root);
		versionText = (TextView) findViewById(R.id.tv_version);
		iv = (ImageView) findViewById(R.id.imageView_logo);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initData() {
		super.initData();
		TOApplication.getApplication().setUserName(
				Share.getString(SplashActivity.this,
						GloableoKey.HXID));
		// Only the user name is restored from storage; the password is always set to an empty
		// string here.
		TOApplication.getApplication().setPassword("");
		versionText.setText(TOPackage.getVersionName());
		rootLayout = (RelativeLayout) findViewById(R.id.splash_root);
		// 渐变展示启动屏
		Animation aa = AnimationUtils.loadAnimation(this,
				R.anim.alpha1);
		iv.startAnimation(aa);
		// The listener is attached just after startAnimation; the animation only advances on the
		// next draw, so onAnimationEnd still reaches it.
		aa.setAnimationListener(listener);
		EMChat.getInstance().setAutoLogin(false);
		boolean islean = EMChat.getInstance().isLoggedIn();
		
		// utilsData.UtilsDelete runs only when the chat SDK reports no logged-in session.
		if (!islean) {
			utilsData.UtilsDelete(SplashActivity.this);
		}
		
	}

	private Animation.AnimationListener listener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (isFirstUsed(SplashActivity.this)) {
				// The flag is cleared before the guide starts, so the guide opens only on the
				// first launch that reaches the end of the fade.
				setFristUsed(SplashActivity.this, false);
				Intent intent = new Intent(SplashActivity.this,
						GuideActivity.class);
				startActivity(intent);

			}
			else {
				Intent intent = new Intent(SplashActivity.this,
						IndexActivity.class);
				startActivity(intent);
			}

			// finish removes the splash from the back stack; overridePendingTransition right after
			// it applies the custom enter and exit animations to this switch.
			finish();
			overridePendingTransition(R.anim.startindex2, R.anim.startindex);
		}
	};

	/**
	 * 判断是否是第一次使用该程序
	 */
	public static boolean isFirstUsed(Context context) {
		SharedPreferences sp = context.getSharedPreferences(firstUsed,
				Context.MODE_PRIVATE);
		// Defaults to true when the key was never written, so a fresh install counts as first use.
		return sp.getBoolean("bool", true);
	}

	/**
	 * 设置是否是第一次使用该应用
	 */
	public static void setFristUsed(Context context, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(firstUsed,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("bool", value);
		// commit writes synchronously, so the cleared flag is stored before the next screen opens.
		editor.commit();
	}

}
