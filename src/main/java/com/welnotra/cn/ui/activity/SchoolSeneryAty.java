/*
 * Lists fifteen generated scenery entries in a plain ListView: initViews sets the title and finds
 * the list, then initData builds SchoolSceneryData items and binds them through
 * SchoolSceneryAdapter.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.SchoolSceneryData;
import com.welnotra.cn.ui.adapter.SchoolSceneryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 学校风景界面
 */
public class SchoolSeneryAty extends BaseActivity {
	private TextView tvTitle;
	private ListView assLvList;
	private List<SchoolSceneryData> mList = new ArrayList<SchoolSceneryData>();
	private SchoolSceneryAdapter mAdapter;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_school_scenery);
	}

	@Override
	protected void initViews() {
		super.initViews();
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText(R.string.scenery);
		assLvList = (ListView) findViewById(R.id.ass_lv_list);

	}

	@Override
	protected void initData() {
		super.initData();
		// Each item's title, description and page-count text carry the loop index; for example,
		// index 3 yields the page-count text "3张".
		for (int i = 0; i < 15; i++) {
			SchoolSceneryData schoolScenerData = new SchoolSceneryData();
			schoolScenerData.setSceneryTitle("餐厅" + i);
			schoolScenerData.setSceneryDescri("餐厅详情" + i);
			schoolScenerData.setSceneryPageNum(i + "张");
			mList.add(schoolScenerData);
		}
		mAdapter = new SchoolSceneryAdapter(this, mList);
		assLvList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
}
