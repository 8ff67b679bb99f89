package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easemob.chat.EMChatManager;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.fragment.AFragment;
import com.welnotra.cn.ui.fragment.BFragment;
import com.welnotra.cn.ui.fragment.CompanyFragment;
import com.welnotra.cn.ui.fragment.EFragment;
import com.welnotra.cn.ui.fragment.NewsFragment;

/**
 * The main screen: the tabs home, recommended schools, SOLO, news and messages. Every tab is
 * created at once and the others hidden, so the home tab can reach the SOLO tab's views.
 */
public class IndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Static handle so LoginActivity can finish the old main screen before starting a new one. It
	 * is cleared in onDestroy.
	 */
	public static IndexActivity instance;
	/**
	 * Order must match fragments: TABS[i] is the radio button that shows fragments[i].
	 */
	private static final int[] TABS = { R.id.index_tab_a, R.id.index_tab_b, R.id.index_tab_solo,
			R.id.index_tab_news, R.id.index_tab_e };
	private final Fragment[] fragments = new Fragment[TABS.length];
	private RadioButton tab_e;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_index);
	}

	@Override
	protected void initViews() {
		super.initViews();
		tab_e = (RadioButton) findViewById(R.id.index_tab_e);
		// Indexes 0 to 4 pair with TABS; index 0 is the only fragment left visible after the first
		// commit.
		fragments[0] = new AFragment();
		fragments[1] = new BFragment();
		fragments[2] = new CompanyFragment();
		fragments[3] = new NewsFragment();
		fragments[4] = new EFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			ft.add(R.id.index_content, fragments[i]);
			if (i > 0) {
				ft.hide(fragments[i]);
			}
		}
		ft.commit();
		((RadioGroup) findViewById(R.id.index_tabs)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// A checkedId that matches no entry hides every fragment.
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				ft.show(fragments[i]);
			} else {
				ft.hide(fragments[i]);
			}
		}
		ft.commit();
	}

	/**
	 * Called by the home tab once the chat login has succeeded: the messages tab shows the
	 * conversations and the unread count.
	 */
	public void init() {
		int unread = EMChatManager.getInstance().getUnreadMsgsCount();
		// Example: 3 unread gives the label plus "(3)"; 0 gives the bare label.
		tab_e.setText(getString(R.string.index_tab_e) + (unread > 0 ? "(" + unread + ")" : ""));
		if (EFragment.eFragment != null) {
			EFragment.eFragment.addSolo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clear only if the field still points here. A newer IndexActivity, started by
		// LoginActivity right after finishing this one, may already have set itself, and its
		// handle must outlive this onDestroy.
		if (instance == this) {
			instance = null;
		}
	}
}
