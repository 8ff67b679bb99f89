/*
 * Base screen that fixes the start-up order and offers helpers for toasts, starting screens and
 * the shared title bar. onCreate calls super, then initNet, then the subclass hooks, which do
 * nothing unless overridden. Because initNet runs before any hook, notOkNet only counts if it is
 * set before super.onCreate runs.
 */
package com.welnotra.cn.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.net.HttpNet;

/**
 * Base of the app's screens. onCreate runs the hooks in order: initNet, setContentView(Bundle),
 * initViews, initListeners, initData. Screens that include layout_system_title get its title bar
 * through setMSCtitle, setRightMSCtitle and setMSCReImton; its back arrow calls back(View).
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Holds the runtime class's simple name, so each subclass logs under its own name, not
	 * BaseActivity.
	 */
	protected String TAG = getClass().getSimpleName();
	private boolean notOkNet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNet();
		setContentView(savedInstanceState);
		initViews();
		initListeners();
		initData();
	}

	/**
	 * Checks the connection, unless the screen said it works without one.
	 */
	protected void initNet() {
		// Only shows a toast; the hooks after it still run when there is no connection.
		if (!notOkNet && !HttpNet.isNetworkAvailable(this)) {
			toast(getString(R.string.Network_error));
		}
	}

	/**
	 * Call before super.onCreate; setting it later does not undo the check already made there.
	 */
	public void setNotOkNet(boolean notOkNet) {
		this.notOkNet = notOkNet;
	}

	/**
	 * This overloads Activity.setContentView rather than overriding it; a subclass sets its layout
	 * here, and the title-bar helpers need that layout to exist.
	 */
	protected void setContentView(Bundle savedInstanceState) {
	}

	protected void initViews() {
	}

	protected void initListeners() {
	}

	protected void initData() {
	}

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void gotoActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle starts the screen with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * findViewById returns null when the layout lacks this view, so this and the other title
	 * helpers throw NullPointerException on such screens.
	 */
	public void setMSCtitle(String title) {
		((TextView) findViewById(R.id.tv_systemTitle)).setText(title);
	}

	public void setMSCtitle(int resId) {
		setMSCtitle(getString(resId));
	}

	public void setRightMSCtitle(String text, View.OnClickListener listener) {
		TextView right = (TextView) findViewById(R.id.tv_systemRight);
		right.setText(text);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(listener);
	}

	public void setRightMSCtitle(int resId, View.OnClickListener listener) {
		setRightMSCtitle(getString(resId), listener);
	}

	public void setMSCReImton(int resId, View.OnClickListener listener) {
		ImageView right = (ImageView) findViewById(R.id.iv_systemRight);
		right.setImageResource(resId);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(listener);
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Same as back: both finish the screen, so a layout's onClick may name either.
	 */
	public void backLick(View view) {
		finish();
	}
}
