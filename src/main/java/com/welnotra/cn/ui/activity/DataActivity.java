/*
 * Collects a nickname and a sex and, once both pass checks, forwards them to the registration
 * screen. The sex is picked from a bottom popup that writes "男" or "女" into the sex field. The
 * confirm button then reads that text. Taps on the background hide the keyboard and any open
 * popup. The popup is also closed when the activity stops.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.university.TOApplication;
import com.welnotra.cn.utils.PhoneUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 填写昵称和性别
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DataActivity extends BaseActivity {
	private EditText data_td_nickname;
	private TextView data_td_sex;
	private Button data_queding;
	/**
	 * Holds the current sex popup, or null once it has been closed through dismissPopupWindow.
	 */
	private CameraPop mCameraPop;
	private LinearLayout data_ll;
	private ArrayList<String> numberList;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_data);
	}

	@Override
	protected void initViews() {
		super.initViews();

		data_td_nickname = (EditText) findViewById(R.id.data_td_nickname);
		data_td_sex = (TextView) findViewById(R.id.data_td_sex);
		data_queding = (Button) findViewById(R.id.data_queding);
		data_ll = (LinearLayout) findViewById(R.id.data_ll);

	}

	@Override
	protected void initData() {
		super.initData();
		// Passes the application only a soft reference, so the task list it is pushed into does
		// not keep this activity from being collected.
		SoftReference<DataActivity> ref = new SoftReference<DataActivity>(this);
		TOApplication.getApplication().pushTask(ref);
	}

	public void dataclose(View v) {
		finish();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// 点击整屏 键盘消失事件
		data_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps on the page background hide the soft keyboard, so it does not cover the
				// popup or the confirm button.
				InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputMethodManager.hideSoftInputFromWindow(
						v.getWindowToken(), 0);
				dismissPopupWindow();
			}
		});

		// 性别选择
		findViewById(R.id.DA_relaSex).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);

						inputMethodManager.hideSoftInputFromWindow(
								v.getWindowToken(), 0);
						// The constructor shows the window at once, so each tap opens a new popup
						// and replaces the stored reference.
						mCameraPop = new CameraPop(v);
					}
				});

		// 确定,跳转到下一步
		data_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes any open popup first, so an open sex picker never stays over the screen
				// that starts next.
				dismissPopupWindow();
				String nickname = data_td_nickname.getText().toString().trim();
				String sex = data_td_sex.getText().toString().trim();

				// Both values are trimmed, so whitespace-only input counts as empty and shows the
				// "fill in" toast.
				if (!sex.isEmpty() && !nickname.isEmpty()) {
					// The failure toast states the rule: no illegal characters and at most 16
					// characters.
					boolean isvaild = PhoneUtils.istextnickValid(nickname);
					if (isvaild) {
						// This activity is not finished, so Back from registration returns here
						// with the fields still filled.
						Intent intent = new Intent(DataActivity.this,
								registerActivity.class);
						intent.putExtra("nickname", nickname);
						intent.putExtra("sex", sex);
						startActivity(intent);
						overridePendingTransition(R.anim.layout_r2l_in,
								R.anim.layout_r2l_out);
					} else {
						toast("昵称不能含有非法字符且长度不能大于16个字符");
					}

				} else {
					toast("请填写姓名和性别");
				}
				
			}
		});

	}

	/**
	 * The isShowing check covers popups already closed by their own buttons, which call dismiss()
	 * but keep the reference.
	 */
	private void dismissPopupWindow() {
		if (mCameraPop != null && mCameraPop.isShowing()) {
			mCameraPop.dismiss();
			mCameraPop = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closing the popup on stop keeps the window from outliving the visible activity.
		dismissPopupWindow();
	}

	/**
	 * 选择性别的弹出框
	 */
	public class CameraPop extends PopupWindow {
		/**
		 * Builds the sex picker and shows it at the bottom of the parent's window before its
		 * button listeners are attached.
		 */
		public CameraPop(View parent) {

			View view = View.inflate(DataActivity.this, R.layout.data_pop, null);
			view.startAnimation(AnimationUtils.loadAnimation(DataActivity.this,
					R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(
					DataActivity.this, R.anim.in_to_top));

			// A full-screen window lets data_parent cover the whole screen, so taps outside
			// ll_popup reach its dismiss listener.
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A background drawable is set together with focusable and outside-touchable, so
			// outside touches and Back can dismiss the window.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// 在底部显示窗口
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button sexmale = (Button) view
					.findViewById(R.id.item_popupwindows_sexmale);
			sexmale.setText("男");
			Button sexWonen = (Button) view
					.findViewById(R.id.item_popupwindows_sexwamen);
			sexWonen.setText("女");
			Button cancle = (Button) view
					.findViewById(R.id.item_popupwindows_datacancel);

			// 点击空白处 弹出框消失
			RelativeLayout data_parent = (RelativeLayout) view
					.findViewById(R.id.data_parent);
			data_parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Goes through dismissPopupWindow so mCameraPop is also cleared.
					dismissPopupWindow();
				}
			});

			// 男

			sexmale.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The confirm listener later reads this text as the chosen sex.
					data_td_sex.setText("男");
					dismiss();
				}
			});

			// 女
			sexWonen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					data_td_sex.setText("女");
					dismiss();
				}
			});
			// 取消
			cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dismiss();
				}
			});

		}
	}
}
