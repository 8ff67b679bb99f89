package com.welnotra.cn.ui.activity;

import android.view.View;

import com.welnotra.cn.R;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

/**
 * 我的团队: the user's own team (Share TeamID), shown as the join screen shows a team, without
 * its join button.
 */
public class tearmdetailedActivity extends ApplyjoinActivity {
	@Override
	protected void initData() {
		// Written into the intent before super.initData runs, so anything it reads from the extras
		// already sees the user's TeamID and an empty "cid".
		getIntent().putExtra("id", Share.getString(this, GloableoKey.TeamID)).putExtra("cid", "");
		super.initData();
		setMSCtitle(R.string.myteam_title);
		findViewById(R.id.applyjoin_bt_room).setVisibility(View.GONE);
	}
}
