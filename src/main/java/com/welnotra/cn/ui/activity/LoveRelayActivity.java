/*
 * Shows a fixed list of three relay steps. Each title is paired with the icon at the same index,
 * and the rows go to VideoAdapter as string maps.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 爱心接力: how the aid is passed on, one row per step (VideoAdapter: icon and title). */
public class LoveRelayActivity extends BaseActivity {
	/**
	 * TITLES and ICONS are parallel arrays. ICONS needs at least as many entries as TITLES, since
	 * the loop indexes it up to TITLES.length.
	 */
	private static final String[] TITLES = { "受助同学把帮助传递给下一位需要的人", "分享你的助学故事，邀请更多人加入",
			"参加勤工助学，用劳动回馈爱心" };
	private static final int[] ICONS = { R.drawable.img_mechanism, R.drawable.img_share, R.drawable.payment };

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_love_relay);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.love_relay);
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < TITLES.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			// The drawable id is stored as its decimal string because each row map holds only
			// strings.
			map.put("icon", String.valueOf(ICONS[i]));
			map.put("title", TITLES[i]);
			list.add(map);
		}
		((ListView) findViewById(R.id.LoveRelayList)).setAdapter(new VideoAdapter(this, list));
	}
}
